package com.dralanex.home.shared.ui.resource

/**
 * Each key carries its own text for every supported language. Only English is non-null, so it is
 * the one text every key is guaranteed to have. A null in any other language means that
 * translation is absent. Adding a language means a new constructor parameter and a value in every
 * object below. Placeholder is open so a subclass may override it. Every key here passes null.
 */
sealed class StringKey(
    val English: String,
    val German: String?,
    val Spanish: String?,
    val French: String?,
    val Japanese: String?,
    val Korean: String?,
    val SimplifiedChinese: String?,
    val TraditionalChinese: String?,
    open val Placeholder: String?,
) {

    /**
     * Keys are data objects, so each is a single instance whose toString is its own name, e.g.
     * "MIDIDeviceDetectedTitle". Because the class is sealed, a when over keys can be checked for
     * exhaustiveness.
     */
    data object MIDIDeviceDetectedTitle : StringKey(
        English = "Digital Piano Detected",
        German = "Digital-Piano entdeckt",
        Spanish = "Piano digital detectado",
        French = "Piano numérique détecté",
        Japanese = "電子ピアノが検出されました",
        Korean = "디지털 피아노 감지됨",
        SimplifiedChinese = "检测到数码钢琴",
        TraditionalChinese = "已偵測到數位鋼琴",
        Placeholder = null
    )

    data object MIDIDeviceDetectedMessage : StringKey(
        English = "Would you like to start the setup?",
        German = "Möchtest du mit der Einrichtung beginnen?",
        Spanish = "¿Quiere comenzar la configuración?",
        French = "Voulez-vous lancer la configuration?",
        Japanese = "設定を開始しますか？",
        Korean = "설정을 시작하시겠습니까?",
        SimplifiedChinese = "您要开始设置吗？",
        TraditionalChinese = "你要開始設定了嗎？",
        Placeholder = null
    )

    data object MicAccessTitle : StringKey(
        English = "Microphone access required",
        German = "Mikrofon erforderlich",
        Spanish = "Acceso al micrófono necesario",
        French = "Accès au microphone requis",
        Japanese = "マイクへのアクセスが必要です",
        Korean = "마이크 액세스 필수",
        SimplifiedChinese = "需要麦克风访问",
        TraditionalChinese = "需要訪問麥克風",
        Placeholder = null
    )

    data object MicAccessMessage : StringKey(
        English = "Dralanex needs access to the microphone of your device to teach you how to play the piano",
        German = "Damit Du mit Dralanex Klavier spielen lernen kannst, wird der Zugriff auf das Mikrofon Deines Gerätes benötigt",
        Spanish = "Dralanex necesita acceder al micrófono de tu dispositivo para enseñarte cómo tocar el piano",
        French = "Dralanex a besoin d'accéder au microphone de votre appareil pour vous apprendre à jouer au piano",
        Japanese = "Skooveでピアノ演奏を習うには、Skooveにデバイスのマイクへのアクセスを許可する必要があります",
        Korean = "Skoove가 피아노 연주법을 가르치려면 기기의 마이크에 액세스 할 수 있어야 합니다",
        SimplifiedChinese = "Skoove需要访问你设备上的麦克风才能教你如何弹奏钢琴",
        TraditionalChinese = "Skoove需要訪問你設備上的麥克風才能教你如何彈奏鋼琴",
        Placeholder = null
    )

    /**
     * This repeats the MicAccessMessage text with a settings path appended. The two are
     * independent strings, so editing one leaves the other unchanged in every language.
     */
    data object MicAccessMessageWithBreadcrumbs : StringKey(
        English = "Dralanex needs access to the microphone of your device to teach you how to play the piano. Please enable Settings > Permissions > Microphone",
        German = "Damit Du mit Dralanex Klavier spielen lernen kannst, wird der Zugriff auf das Mikrofon Deines Gerätes benötigt. Bitte aktiviere in Einstellungen > Berechtigungen > Mikrofon",
        Spanish = "Dralanex necesita acceder al micrófono de tu dispositivo para enseñarte cómo tocar el piano. Por favor autoriza ajustes > Permisos > Micrófono",
        French = "Dralanex a besoin d'accéder au microphone de votre appareil pour vous apprendre à jouer au piano. Veuillez autoriser dans Paramètres > Autorisations > Microphone",
        Japanese = "Skooveでピアノ演奏を習うには、Skooveにデバイスのマイクへのアクセスを許可する必要があります。【設定】",
        Korean = "Skoove가 피아노 연주법을 가르치려면 기기의 마이크에 액세스 할 수 있어야 합니다. 설정 > 권한 > 마이크를 켜주세요.",
        SimplifiedChinese = "Skoove需要访问你设备上的麦克风才能教你如何弹奏钢琴。请启用设置 > 权限 > 麦克风",
        TraditionalChinese = "Skoove需要訪問你設備上的麥克風才能教你如何彈奏鋼琴。請啟用設置 > 權限 > 麥克風",
        Placeholder = null
    )

    data object MicAccessSettingsButton : StringKey(
        English = "Go to Settings",
        German = "Zu den Einstellungen",
        Spanish = "Ir a ajustes",
        French = "Accéder aux Réglages",
        Japanese = "設定に移動する",
        Korean = "설정으로 가기",
        SimplifiedChinese = "去设置",
        TraditionalChinese = "去設置",
        Placeholder = null
    )

    data object OAuthErrorCallbackNotRecognised : StringKey(
        English = "Sign-in didn\u2019t complete correctly. Please try again.",
        German = "Die Anmeldung wurde nicht korrekt abgeschlossen. Bitte versuche es erneut.",
        Spanish = "El inicio de sesión no se completó correctamente. Inténtalo de nuevo.",
        French = "La connexion ne s\u2019est pas terminée correctement. Réessaie.",
        Japanese = "サインインが正しく完了しませんでした。もう一度お試しください。",
        Korean = "로그인이 올바르게 완료되지 않았습니다. 다시 시도해 주세요.",
        SimplifiedChinese = "登录未正确完成。请重试。",
        TraditionalChinese = "登入未正確完成。請再試一次。",
        Placeholder = null
    )

    /**
     * This is separate from NextButton, so changing either label never affects the other.
     */
    data object NextCourseButton : StringKey(
        English = "Next Course",
        German = "Nächster Kurs",
        Spanish = "Siguiente Curso",
        French = "Cours Suivant",
        Japanese = "次のコース",
        Korean = "다음 코스",
        SimplifiedChinese = "下一课程",
        TraditionalChinese = "下一個課程",
        Placeholder = null
    )

    data object NextButton : StringKey(
        English = "Next",
        German = "Weiter",
        Spanish = "Siguiente",
        French = "Suivant",
        Japanese = "次へ",
        Korean = "다음",
        SimplifiedChinese = "下一步",
        TraditionalChinese = "下一步",
        Placeholder = null
    )

    data object NoResultsFound : StringKey(
        English = "No results found",
        German = "Keine Ergebnisse",
        Spanish = "Sin resultados",
        French = "Pas de résultat",
        Japanese = "結果が見つかりませんでした",
        Korean = "결과를 찾을 수 없습니다",
        SimplifiedChinese = "- 没有找到结果",
        TraditionalChinese = "沒有找到結果",
        Placeholder = null
    )

    data object NoResultsFoundSubTitle : StringKey(
        English = "No results - why not try a different filter combination?",
        German = "Keine Ergebnisse - wähle eine andere Filter-Kombination",
        Spanish = "Sin resultados - ¿Por qué no pruebas  otra combinación?",
        French = "Pas de résultat - essayez une combinaison différente",
        Japanese = "選択したフィルターの結果が見つかりませんでした。別の組み合わせを試してみませんか？",
        Korean = "선택한 필터에 대한 결과를 찾을 수 없습니다 - 다른 조합을 시도해보시겠습니까?",
        SimplifiedChinese = "我们无法根据您选择的过滤器找到结果——为什么不尝试其它组合呢？",
        TraditionalChinese = "- 我們無法根據您選擇的篩選器找到結果——為什麼不嘗試不同的其它組合呢？",
        Placeholder = null
    )

    data object No : StringKey(
        English = "No",
        German = "Nein",
        Spanish = "No",
        French = "Non",
        Japanese = "いいえ",
        Korean = "아니오",
        SimplifiedChinese = "不",
        TraditionalChinese = "不",
        Placeholder = null
    )

    data object NewTag : StringKey(
        English = "New",
        German = "Neu",
        Spanish = "Nuevo",
        French = "Nouveau",
        Japanese = "新着",
        Korean = "새 ",
        SimplifiedChinese = "新",
        TraditionalChinese = "新",
        Placeholder = null
    )
}
