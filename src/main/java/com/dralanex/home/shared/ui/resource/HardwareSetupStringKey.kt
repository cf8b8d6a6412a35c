/*
 * Holds the fixed, translated texts for hardware setup. Each key is a data object with eight named
 * texts, one per language. The keys cover choosing cable or Bluetooth, granting Bluetooth,
 * microphone and camera access, pairing, and joining Wi-Fi from a list, by hand or by QR code,
 * along with the errors and help screens around those steps. Callers refer to a text by its
 * object, so a misspelled key fails to compile. Data objects compare equal only to themselves and
 * print their own name. None of the objects here adds a field or method of its own, and no call
 * order applies.
 */
package com.dralanex.home.shared.ui.resource

/**
 * Every nested data object is a singleton subclass of StringKey, built from eight named texts: en,
 * de, es, fr, ja, ko, zh_CN and zh_TW. Because the arguments are named, each language always gets its
 * own text, whatever order the arguments are written in.
 */
object HardwareSetupStringKey {
    // ---------- Connection Method ----------
    data object BluetoothTurnOnSubtitle : StringKey(
        en = "Please turn on Bluetooth to continue with the connection process.",
        de = "Bitte schalte Bluetooth ein, um mit dem Verbindungsprozess fortzufahren.",
        es = "Activa el Bluetooth para continuar con el proceso de conexión.",
        fr = "Merci d'activer le Bluetooth pour poursuivre le processus de connexion.",
        ja = "接続を続行するには、Bluetoothをオンにしてください。",
        ko = "연결을 계속하려면 Bluetooth를 활성화하세요.",
        zh_CN = "请开启蓝牙以继续连接。",
        zh_TW = "請開啟藍牙以繼續連線程序",
    )

    /**
     * en stays one long literal, while de and fr are split with +, each first piece ending in a
     * space so the joined sentence reads on. WifiBluetoothPermissionSubtitle carries the same
     * message with Wi-Fi added, so a wording change usually belongs in both.
     */
    data object BluetoothPermissionGrantSubtitle : StringKey(
        en = "We need Bluetooth permission to connect your piano. Please grant permission to continue.",
        de = "Wir benötigen Zugriff auf Bluetooth, um dein Piano zu verbinden. " +
                "Bitte genehmige den Zugriff, um fortzufahren.",
        es = "Necesitamos permiso para conectar con tu piano por Bluetooth. Da permiso para continuar.",
        fr = "Nous avons besoin d'une autorisation Bluetooth pour connecter votre piano. " +
                "Merci de donner votre autorisation pour continuer.",
        ja = "ピアノと接続するにはBluetoothの利用許可が必要です。続行するには許可してください。",
        ko = "피아노를 연결하려면 Bluetooth 권한이 필요합니다. 계속하려면 권한을 허용해 주세요.",
        zh_CN = "连接你的钢琴需要开启蓝牙权限。请授予权限以继续连接。",
        zh_TW = "我們需要藍牙權限才能連接您的鋼琴請授予權限以繼續。",
    )

    /**
     * The texts ask for Bluetooth to be allowed or enabled so the piano can be recognised.
     * BluetoothPermissionRequiredTitle holds separate wording for the permission itself.
     */
    data object BluetoothAllowTitle : StringKey(
        en = "To recognize your piano, you need to allow Bluetooth",
        de = "Zum Erkennen deines Pianos muss Bluetooth aktiviert sein",
        es = "Para reconocer el piano, necesitas permitir el Bluetooth",
        fr = "Pour que votre piano soit reconnu, vous devez activer le Bluetooth",
        ja = "ピアノを認識するには、Bluetoothを有効にしてください",
        ko = "피아노를 인식하려면 Bluetooth를 허용해야 합니다",
        zh_CN = "请开启蓝牙权限以识别你的钢琴。",
        zh_TW = "要識別您的鋼琴 ，您需要啟用藍牙",
    )

    /**
     * en, de, es, fr, ja and ko keep the word Bluetooth as is, while zh_CN and zh_TW write 蓝牙 and
     * 藍牙, as they do throughout this file. A search for Bluetooth therefore never finds the
     * Chinese texts.
     */
    data object BluetoothEnableButton : StringKey(
        en = "Enable Bluetooth",
        de = "Bluetooth aktivieren",
        es = "Activar Bluetooth",
        fr = "Activer le Bluetooth",
        ja = "Bluetoothを有効にする",
        ko = "Bluetooth 사용",
        zh_CN = "开启蓝牙",
        zh_TW = "啟用藍牙",
    )

    /**
     * All eight texts match ErrorBluetoothPermissionsRequired exactly. Each data object is its own
     * type, so the two keys never compare equal, and editing one leaves the other unchanged.
     */
    data object BluetoothPermissionRequiredTitle : StringKey(
        en = "Bluetooth permission is required",
        de = "Bluetooth-Zugriff erforderlich",
        es = "Se requiere permiso para el Bluetooth",
        fr = "Une autorisation de connexion Bluetooth est nécessaire",
        ja = "Bluetoothの許可が必要です",
        ko = "Bluetooth 권한이 필요합니다.",
        zh_CN = "需获取蓝牙权限",
        zh_TW = "需要藍牙權限",
    )

    /**
     * en, de, fr, ja, ko, zh_CN and zh_TW end with three full stops, while es uses the single
     * ellipsis character, so a search for three dots misses the es text.
     */
    data object CableDetectingTitle : StringKey(
        en = "Detecting piano...",
        de = "Piano wird erkannt...",
        es = "Detectando piano…",
        fr = "Détection du piano...",
        ja = "ピアノを検出中...",
        ko = "피아노 검색 중...",
        zh_CN = "正在检测钢琴...",
        zh_TW = "偵測鋼琴中...",
    )

    /**
     * None of the texts carries a time value, so nothing here sets how long detection may take
     * before this hint applies.
     */
    data object CableDetectingTooLongSubtitle : StringKey(
        en = "If detection takes too long, try reconnecting your cable",
        de = "Wenn die Erkennung zu lange dauert, schließe das Kabel erneut an",
        es = "Si la detección tarda demasiado, prueba a reconectar el cable",
        fr = "Si la détection prend trop de temps, essayez de reconnecter votre câble",
        ja = "検出に時間がかかる場合は、ケーブルを接続し直してください。",
        ko = "검색이 너무 오래 걸리면 케이블을 다시 연결해 보세요.",
        zh_CN = "如果长时间未检测到钢琴，请尝试重新连接线缆。",
        zh_TW = "如果偵測時間過長，請嘗試重新連接纜線",
    )

    /**
     * The ja and ko texts are identical to those in PianoNotFoundTitle. The other six languages
     * word the two keys differently.
     */
    data object CableErrorTitle : StringKey(
        en = "We couldn't find the piano",
        de = "Wir konnten das Piano nicht finden",
        es = "No se ha encontrado el piano",
        fr = "Nous ne détectons pas votre piano",
        ja = "ピアノが見つかりませんでした",
        ko = "피아노를 찾을 수 없습니다.",
        zh_CN = "未检测到钢琴。",
        zh_TW = "我們找不到鋼琴",
    )

    /**
     * Every text names the same two checks, power on and cable connected, so a translation update
     * should keep both.
     */
    data object CableErrorSubtitle : StringKey(
        en = "Make sure you have turned on your piano and connected a cable.",
        de = "Stelle sicher, dass das Piano eingeschaltet und über das Kabel verbunden ist.",
        es = "Asegúrate de haber encendido el piano y conectado un cable.",
        fr = "Assurez-vous qu'il est bien allumé et connecté par câble.",
        ja = "ピアノの電源が入っているか、ケーブルが接続されているか、確認してください。",
        ko = "피아노를 켜고 케이블을 연결했는지 확인하세요.",
        zh_CN = "请确认钢琴电源已打开，并已连接线缆。",
        zh_TW = "請確認您已開啟鋼琴電源，並連接好纜線",
    )

    /**
     * Unlike TryAgainButton and TryAgainCapitalizedButton, every text here names connecting:
     * conectar, connexion, 接続, 연결, 连接 and 連線.
     */
    data object RetryToConnectButton : StringKey(
        en = "Retry to connect",
        de = "Verbindungsaufbau erneut versuchen",
        es = "Volver a intentar conectar",
        fr = "Nouvelle tentative de connexion",
        ja = "再接続する",
        ko = "연결 다시 시도",
        zh_CN = "重新尝试连接",
        zh_TW = "請重新嘗試連線",
    )

    /**
     * Each text joins two steps, turning the piano on and then connecting a cable, in that order.
     */
    data object CableIdleTitle : StringKey(
        en = "Turn on your piano, connect it with a cable",
        de = "Schalte dein Piano ein und verbinde es über ein Kabel",
        es = "Enciende el piano y conéctalo con un cable",
        fr = "Allumez votre piano, connectez-le par câble",
        ja = "ピアノの電源を入れ、ケーブルで接続してください",
        ko = "피아노를 켜고 케이블로 연결하세요.",
        zh_CN = "打开钢琴，并使用线缆连接。",
        zh_TW = "開啟您的鋼琴，並用纜線將其連接起來",
    )

    /**
     * en, de, es and fr are split with + into two pieces, each first piece ending in a space. ja,
     * ko, zh_CN and zh_TW are single literals. The + only keeps source lines short; the shown text
     * is one sentence.
     */
    data object CableIdleSubtitle : StringKey(
        en = "Connect your piano to your device with the provided cable to start playing, " +
            "learning, or practicing quietly with headphones.",
        de = "Verbinde dein Piano mit deinem Gerät über das mitgelieferte Kabel und beginne zu spielen, " +
                "zu lernen oder leise über Kopfhörer zu üben.",
        es = "Conecta el piano al dispositivo con el cable incluido para empezar a tocar, " +
                "aprender o practicar en silencio con auriculares.",
        fr = "Connectez votre piano à votre terminal grâce au câble fourni pour commencer à jouer, " +
                "apprendre ou travailler silencieusement au casque.",
        ja = "付属のケーブルでピアノとデバイスを接続すると、ヘッドホンを使って静かに演奏、練習が開始できます。",
        ko = "제공된 케이블로 피아노를 기기에 연결하여 연주와 학습을 시작하거나 헤드폰을 끼고 조용히 연습하세요.",
        zh_CN = "使用随附线的缆将钢琴连接到你的设备，即可开始弹奏、学习或戴上耳机进行静音练习。",
        zh_TW = "請使用隨附的纜線將鋼琴連接至您的裝置，即可開始彈奏、學習或戴上耳機靜音練習",
    )

    /**
     * These texts only recommend a cable. The texts offering to connect with one or go on without
     * one are separate keys: ConnectWithCableButton and ContinueWithoutCableButton.
     */
    data object CableRecommendedSubtitle : StringKey(
        en = "For the best experience, we highly recommend using a cable.",
        de = "Für den optimalen Betrieb empfiehlt sich der Einsatz eines Kabels.",
        es = "Para disfrutar de una experiencia óptima, recomendamos usar cable.",
        fr = "Pour bénéficier de la meilleure expérience, nous vous recommandons d'utiliser un câble.",
        ja = "より快適にお使いいただくため、ケーブル接続をおすすめします。",
        ko = "최상의 사용 환경을 위해 케이블을 사용하는 것이 좋습니다.",
        zh_CN = "为获得最佳使用体验，建议使用线缆连接。",
        zh_TW = "為了獲得最佳體驗，我們強烈建議使用纜線",
    )

    /**
     * In seven languages this means simply done. The zh_CN text (连接成功) says the connection
     * succeeded, which is narrower in meaning than the others.
     */
    data object CableSuccessTitle : StringKey(
        en = "Done!",
        de = "Fertig!",
        es = "¡Hecho!",
        fr = "Fait !",
        ja = "完了！",
        ko = "완료!",
        zh_CN = "连接成功！",
        zh_TW = "完成！",
    )

    /**
     * Every text points onward to a further step to finish setup, without naming that step.
     */
    data object CableSuccessSubtitle : StringKey(
        en = "Continue to next step to finish the setup for your piano.",
        de = "Gehe zum nächsten Schritt, um die Einrichtung deines Pianos abzuschließen.",
        es = "Continúa con el siguiente paso para terminar de configurar el piano.",
        fr = "Passez à l'étape suivante pour terminer la configuration de votre piano.",
        ja = "次へ進んで、ピアノの設定を完了してください。",
        ko = "다음 단계로 이동하여 피아노 설정을 완료하세요.",
        zh_CN = "继续下一步以完成钢琴设置。",
        zh_TW = "請繼續進行下一步，以完成您的鋼琴設定",
    )

    /**
     * The de texts here and in ContinueWithBluetoothButton share the pattern "Verbinden über …",
     * so the two options read alike in German, while en uses "Connect with" and "Continue with".
     */
    data object ConnectWithCableButton : StringKey(
        en = "Connect with cable",
        de = "Verbinden über Kabel",
        es = "Conectar por cable",
        fr = "Connexion par câble",
        ja = "ケーブルで接続",
        ko = "케이블로 연결",
        zh_CN = "通过线缆连接",
        zh_TW = "使用纜線連接",
    )

    /**
     * de and es say to connect via Bluetooth, matching the cable button in those languages. en,
     * fr, ja, ko, zh_CN and zh_TW use a word for continue (Continuer, 続行, 계속, 继续, 繼續).
     */
    data object ContinueWithBluetoothButton : StringKey(
        en = "Continue with Bluetooth",
        de = "Verbinden über Bluetooth",
        es = "Conectar por Bluetooth",
        fr = "Continuer en Bluetooth",
        ja = "Bluetoothで続行",
        ko = "Bluetooth로 계속",
        zh_CN = "继续通过蓝牙连接",
        zh_TW = "繼續使用藍牙",
    )

    /**
     * Differs from ContinueWithoutCableButton only in the en text, which adds the article "a". The
     * other seven texts are identical, so a translation change in one key usually belongs in the
     * other too. Both zh_CN texts say to continue with a wireless connection rather than naming
     * the cable.
     */
    data object ContinueWithoutACableButton : StringKey(
        en = "Continue without a cable",
        de = "Weiter ohne Kabel",
        es = "Seguir sin cable",
        fr = "Continuer sans câble",
        ja = "ケーブルを使わずに続行",
        ko = "케이블 없이 계속",
        zh_CN = "继续使用无线连接",
        zh_TW = "不使用纜線繼續",
    )

    /**
     * This is the twin of ContinueWithoutACableButton. As separate data objects the two never
     * compare equal, even in the seven languages where their texts are the same.
     */
    data object ContinueWithoutCableButton : StringKey(
        en = "Continue without cable",
        de = "Weiter ohne Kabel",
        es = "Seguir sin cable",
        fr = "Continuer sans câble",
        ja = "ケーブルを使わずに続行",
        ko = "케이블 없이 계속",
        zh_CN = "继续使用无线连接",
        zh_TW = "不使用纜線繼續",
    )

    data object CableConnectedButton : StringKey(
        en = "I have connected my cable",
        de = "Ich habe das Kabel angeschlossen",
        es = "He conectado el cable",
        fr = "J'ai connecté mon câble",
        ja = "ケーブルを接続しました",
        ko = "케이블을 연결했습니다.",
        zh_CN = "我已连接好线缆",
        zh_TW = "我已經接好纜線了",
    )

    /**
     * Each text is ErrorUnexpected's sentence followed by a request to try again shortly, so a
     * change to ErrorUnexpected's wording usually belongs here as well.
     */
    data object UnexpectedErrorSubtitle : StringKey(
        en = "An unexpected error occurred. Please try again in a moment.",
        de = "Ein unerwarteter Fehler ist aufgetreten. Bitte versuche es gleich noch einmal.",
        es = "Se ha producido un error imprevisto. Vuelve a intentarlo en un momento.",
        fr = "Une erreur inattendue s'est produite. Merci de réessayer ultérieurement.",
        ja = "予期しないエラーが発生しました。しばらくしてからもう一度お試しください。",
        ko = "예기치 않은 오류가 발생했습니다. 잠시 후 다시 시도해 주세요.",
        zh_CN = "发生了未知错误。请稍后再试。",
        zh_TW = "發生意外錯誤。請稍後再試",
    )

    /**
     * Every text states what will happen next, pairing over Bluetooth, rather than asking the user
     * to do something.
     */
    data object CablePairBluetoothTitle : StringKey(
        en = "We will pair the device with Bluetooth",
        de = "Wir koppeln das Gerät via Bluetooth",
        es = "Enlazaremos el dispositivo por Bluetooth",
        fr = "Nous allons appairer votre terminal au Bluetooth",
        ja = "Bluetoothでデバイスをペアリングします",
        ko = "Bluetooth를 통해 기기를 페어링합니다.",
        zh_CN = "将通过蓝牙与设备配对。",
        zh_TW = "我們將透過藍牙配對裝置",
    )

// ---------- Wi-Fi Connection ----------

    data object NetworkNameLabel : StringKey(
        en = "Network name",
        de = "Netzwerkname",
        es = "Nombre de red",
        fr = "Nom de réseau",
        ja = "ネットワーク名",
        ko = "네트워크 이름",
        zh_CN = "网络名称",
        zh_TW = "網路名稱",
    )

    /**
     * None of these texts mentions Wi-Fi. WifiIntroSubtitle is the key whose texts name Wi-Fi and
     * what connecting brings.
     */
    data object WifiIntroTitle : StringKey(
        en = "Unlock your piano's full potential",
        de = "Nutze das volle Potenzial deines Pianos",
        es = "Aprovecha todo el potencial de tu piano",
        fr = "Débloquez tout le potentiel de votre piano",
        ja = "ピアノの機能を最大限に活用しましょう",
        ko = "피아노의 모든 가능성을 열어 보세요.",
        zh_CN = "让你的钢琴开启更多可能",
        zh_TW = "充分釋放您的鋼琴潛力",
    )

    /**
     * en, de, es, fr and ko are split with +, and each first piece ends in a space. ja is split
     * with no space at the join, since Japanese does not space words. zh_CN and zh_TW are single
     * literals.
     */
    data object WifiIntroSubtitle : StringKey(
        en = "Connecting your piano to Wi-Fi allows you to get updates and track your playing — " +
                "even when you're not in the app.",
        de = "Sobald dein Piano mit dem WLAN verbunden ist, erhältst du Updates und kannst dein Spiel " +
                "aufzeichnen – auch wenn du die App gerade nicht benutzt.",
        es = "Conectar el piano a la Wi-Fi te permite obtener actualizaciones y registrar tus " +
                "sesiones, incluso cuando no usas la app.",
        fr = "Connecter votre piano au wi-fi vous permet de recevoir les mises à jour et de " +
                "suivre vos progrès, même si vous n'ouvrez pas l'appli.",
        ja = "ピアノをWi‑Fiに接続すると、アプリを開いていないときでも、アップデートの受信や" +
                "演奏データの記録ができます。",
        ko = "피아노를 Wi-Fi에 연결하면 앱을 사용하지 않을 때도 업데이트를 받고 " +
                "연주 기록을 추적할 수 있습니다.",
        zh_CN = "将钢琴连接到 Wi‑Fi 后，你可以接收更新并记录弹奏数据，即使未打开 App 也不受影响。",
        zh_TW = "將鋼琴連線至 Wi-Fi 後，即使您沒有開啟應用程式，也能接收更新並追蹤您的彈奏狀況。",
    )

    /**
     * The ja text writes Wi-Fi with a plain hyphen, while zh_CN writes Wi‑Fi with a different
     * hyphen character. A search for one spelling does not find every Wi-Fi text.
     */
    data object ConnectToWifiButton : StringKey(
        en = "Connect to Wi-Fi",
        de = "Mit WLAN verbinden",
        es = "Conectar a la Wi-Fi",
        fr = "Connexion au wi-fi",
        ja = "Wi-Fiに接続",
        ko = "Wi-Fi에 연결",
        zh_CN = "连接到 Wi‑Fi",
        zh_TW = "連線至 Wi-Fi",
    )

    /**
     * The en text spells WiFi without a hyphen, as do the en texts of ErrorWifiConnectFailed,
     * ErrorWifiScanFailed, ErrorInvalidWifiPassword and QrPointCameraTitle. A search for "Wi-Fi"
     * alone misses these.
     */
    data object WifiEnterPasswordTitle : StringKey(
        en = "Enter WiFi Password",
        de = "WLAN-Passwort eingeben",
        es = "Introduce la contraseña de la Wi-Fi",
        fr = "Indiquez votre mot de passe wi-fi",
        ja = "Wi‑Fiパスワードを入力",
        ko = "Wi-Fi 비밀번호 입력",
        zh_CN = "输入 Wi-Fi 密码",
        zh_TW = "輸入 Wi-Fi 密碼",
    )

    /**
     * None of these texts names Wi-Fi, unlike WifiEnterPasswordTitle, so the label reads as a bare
     * password field in every language.
     */
    data object PasswordLabel : StringKey(
        en = "Password",
        de = "Passwort",
        es = "Contraseña",
        fr = "Mot de passe",
        ja = "パスワード",
        ko = "비밀번호",
        zh_CN = "密码",
        zh_TW = "密碼",
    )

    /**
     * Although it sits under the Wi-Fi heading, every text here concerns microphone access for
     * recognising notes, not the network.
     */
    data object AllowMicrophoneTitle : StringKey(
        en = "Allow microphone access to recognize notes",
        de = "Mikrofonzugriff für die Notenerkennung erlauben",
        es = "Permitir acceder al micrófono para reconocer notas",
        fr = "Autoriser l'accès au micro pour reconnaître les notes",
        ja = "音を検出するためにマイクへのアクセスを許可してください",
        ko = "음표 인식을 위해 마이크 액세스를 허용하세요",
        zh_CN = "请开启麦克风权限以识别音符",
        zh_TW = "允許存取麥克風以辨識音符",
    )

    /**
     * The ja and zh_CN pieces are joined with no space between them, because those scripts do not
     * separate words with spaces. The en, de, es, fr, ko and zh_TW pieces each end in a space so the
     * words across the join stay apart.
     */
    data object AllowMicrophoneSubtitle : StringKey(
        en = "Without it, we can't detect what you play. You can also " +
                "connect your piano with a cable for better accuracy.",
        de = "Ohne Mikrofonzugriff können wir nicht erkennen, was du spielst. " +
                "Für eine höhere Genauigkeit kannst du dein Piano auch über " +
                "ein Kabel anschließen.",
        es = "Sin él, no podemos detectar lo que tocas. Si quieres más precisión, " +
                "conecta el piano con un cable.",
        fr = "Sans lui, nous ne pouvons pas détecter ce que vous jouez. Vous pouvez " +
                "également connecter votre piano par câble pour bénéficier d'une " +
                "meilleure précision.",
        ja = "許可しない場合、演奏した音を検出できません。より正確に検出するには、" +
                "ケーブルでピアノを接続することをおすすめします。",
        ko = "마이크 액세스를 허용하지 않으면 연주를 감지할 수 없습니다. 더 정확한 감지를 위해 " +
                "피아노를 케이블로 연결할 수도 있습니다.",
        zh_CN = "如未开启该权限，将无法识别你弹奏的音符。你也可以通过线缆连接钢琴，以更准确地" +
                "识别你弹奏的内容。",
        zh_TW = "若沒有它，我們無法偵測到您彈奏的內容。您也可以使用纜線將鋼琴連接起來，" +
                "以獲得更精準的表現。",
    )

    /**
     * The zh_CN text (开启麦克风权限) is the same phrase used inside AllowMicrophoneTitle's zh_CN text,
     * so the title and this button use matching wording in Chinese.
     */
    data object EnableMicrophoneButton : StringKey(
        en = "Enable Microphone",
        de = "Mikrofonzugriff erlauben",
        es = "Activar micrófono",
        fr = "Autoriser le micro",
        ja = "マイクを有効にする",
        ko = "마이크 사용",
        zh_CN = "开启麦克风权限",
        zh_TW = "啟用麥克風",
    )

    /**
     * en, es, fr, ja, ko, zh_CN and zh_TW each carry a word for "instead" or "switch to" (instead,
     * en su lugar, plutôt, 代わりに, 대신, 改用). de reads only "use microphone".
     */
    data object UseMicrophoneButton : StringKey(
        en = "Use microphone instead",
        de = "Mikrofon verwenden",
        es = "Usar el micrófono en su lugar",
        fr = "Utiliser plutôt le micro",
        ja = "代わりにマイクを使用",
        ko = "대신 마이크 사용",
        zh_CN = "改用麦克风",
        zh_TW = "改用麥克風",
    )

    /**
     * Every text says the piano can be connected to Wi-Fi later. SkipWifiSubtitle's texts add that
     * the request will come again.
     */
    data object SkipWifiTitle : StringKey(
        en = "No worries, you can connect your piano to Wi-Fi later",
        de = "Keine Sorge – du kannst dein Piano später noch mit dem WLAN verbinden",
        es = "No pasa nada, puedes conectar el piano a la Wi-Fi más tarde",
        fr = "Pas de problème, vous pourrez connecter votre piano au wi-fi plus tard",
        ja = "問題ありません。後でWi-Fiに接続することもできます。",
        ko = "괜찮습니다. 나중에 피아노를 Wi-Fi에 연결할 수 있습니다.",
        zh_CN = "别担心，你稍后仍可将钢琴连接到 Wi‑Fi。",
        zh_TW = "別擔心，您稍後可以將鋼琴連線至 Wi-Fi",
    )

    /**
     * All eight texts are split with +. en, de, es, fr and ko end every piece but the last in a
     * space. ja, zh_CN and zh_TW end their first piece in a comma with no space, as those scripts
     * need none.
     */
    data object SkipWifiSubtitle : StringKey(
        en = "We'll ask you again to connect to Wi-Fi so your piano can receive updates, track your " +
                "playing, and unlock rewards — even when you're not in the app.",
        de = "Wir werden dich noch einmal daran erinnern, eine WLAN-Verbindung herzustellen, " +
                "damit du Piano-Updates herunterladen, dein Spiel aufzeichnen und Belohnungen " +
                "freischalten kannst – auch wenn du die App gerade nicht geöffnet hast.",
        es = "Te volveremos a pedir que conectes el piano a la Wi-Fi para poder recibir " +
                "actualizaciones, registrar tus sesiones y desbloquear recompensas, " +
                "incluso cuando no uses la app.",
        fr = "Nous vous demanderons à nouveau de vous connecter au wi-fi pour que votre piano " +
                "puisse recevoir ses mises à jour, suivre vos sessions de jeu et " +
                "débloquer des récompenses, même si vous n'avez pas ouvert l'appli.",
        ja = "アプリを開いていないときでも、アップデートの受信や演奏データの記録、特典の利用ができるようになるよう、" +
                "再度Wi‑Fiの接続をご案内します。",
        ko = "앱을 사용하지 않을 때도 피아노에서 업데이트를 받고 연주 기록을 추적하고 " +
                "리워드를 잠금 해제할 수 있도록 Wi-Fi 연결을 다시 요청하겠습니다.",
        zh_CN = "稍后我们会再次邀请你连接 Wi‑Fi。连接后，你的钢琴可接收更新、记录弹奏情况并解锁奖励，" +
                "即使未打开 App 也不受影响。",
        zh_TW = "我們將再次請您連線至 Wi-Fi，以便您的鋼琴能接收更新、追蹤您的彈奏狀況，" +
                "並解鎖獎勵 — 即使您當時並未開啟應用程式。",
    )

    data object SkipButton : StringKey(
        en = "Skip",
        de = "Überspringen",
        es = "Omitir",
        fr = "Passer",
        ja = "スキップ",
        ko = "건너뛰기",
        zh_CN = "跳过",
        zh_TW = "跳過",
    )

    /**
     * Every text is a question ending in a question mark, full-width in ja, zh_CN and zh_TW. fr
     * puts a space before it, following French typography.
     */
    data object NeedHelpButton : StringKey(
        en = "Need help?",
        de = "Brauchst du Hilfe?",
        es = "¿Necesitas ayuda?",
        fr = "Besoin d'aide ?",
        ja = "お困りですか？",
        ko = "도움이 필요하신가요?",
        zh_CN = "需要帮助吗？",
        zh_TW = "需要協助嗎？",
    )

    /**
     * ErrorInvalidWifiPassword carries a similar message, but the ko text is the only one the two
     * keys share exactly. The other seven differ in wording or in a closing full stop.
     */
    data object WifiIncorrectPasswordError : StringKey(
        en = "Incorrect Wi-Fi password",
        de = "Ungültiges WLAN-Passwort",
        es = "Contraseña de Wi-Fi incorrecta",
        fr = "Mot de passe wi-fi incorrect",
        ja = "Wi-Fiパスワードが正しくありません",
        ko = "Wi-Fi 비밀번호가 올바르지 않습니다.",
        zh_CN = "Wi-Fi密码错误",
        zh_TW = "Wi-Fi 密碼錯誤",
    )

    /**
     * The de, ja and ko texts are identical to ConnectButton's (Verbinden, 接続, 연결), so in those
     * languages the two keys look the same on screen.
     */
    data object JoinButton : StringKey(
        en = "Join",
        de = "Verbinden",
        es = "Unirse",
        fr = "Rejoindre",
        ja = "接続",
        ko = "연결",
        zh_CN = "加入",
        zh_TW = "加入",
    )

    /**
     * Every text gives two steps in order: select the device, then approve the pairing request.
     */
    data object PairingSelectDeviceSubtitle : StringKey(
        en = "Select your device and approve the pairing request to continue.",
        de = "Wähle dein Gerät aus und genehmige die Verbindungsanfrage, um fortzufahren.",
        es = "Selecciona tu dispositivo y aprueba la solicitud de enlace para continuar.",
        fr = "Sélectionnez votre terminal et acceptez la demande d'appairage pour continuer.",
        ja = "デバイスを選択し、ペアリング要求を承認してください。",
        ko = "기기를 선택하고 페어링 요청을 승인하여 계속하세요.",
        zh_CN = "请选择你的设备，并确认配对请求以继续连接。",
        zh_TW = "選擇您的裝置並核准配對請求以繼續。",
    )

    /**
     * en, de and es mark an optional plural inside the word ("(s)", "(e)"), so one text covers one
     * device or several. fr uses the singular only.
     */
    data object PairingDevicesFoundLabel : StringKey(
        en = "Device(s) found",
        de = "Gerät(e) gefunden",
        es = "Dispositivo(s) encontrado(s)",
        fr = "Terminal trouvé",
        ja = "検出されたデバイス",
        ko = "찾은 기기",
        zh_CN = "发现以下设备",
        zh_TW = "已找到裝置",
    )

    /**
     * ja uses the full-width slash (／). The other seven use an ASCII slash.
     */
    data object PairingInputOutputLabel : StringKey(
        en = "Input/Output",
        de = "Eingang/Ausgang",
        es = "Entrada/salida",
        fr = "Entrée/Sortie",
        ja = "入力／出力",
        ko = "입력/출력",
        zh_CN = "输入/输出",
        zh_TW = "輸入/輸出",
    )

    /**
     * Every text describes a finished state. PairingConnectingLabel and
     * PairingConnectingToDeviceSubtitle hold the in-progress forms.
     */
    data object PairingConnectedLabel : StringKey(
        en = "Connected",
        de = "Verbunden",
        es = "Conectado",
        fr = "Connecté",
        ja = "接続済み",
        ko = "연결됨",
        zh_CN = "已连接",
        zh_TW = "已連線",
    )

    /**
     * Each of the eight texts contains exactly one \n, which puts the question on one line and the
     * pointer to the FAQ/support page on the next wherever the newline is honoured.
     */
    data object WifiFaqSubtitle : StringKey(
        en = "Do you have any questions regarding Setup?\nVisit our FAQ/Support page.",
        de = "Hast du Fragen zur Einrichtung?\nBesuche unsere FAQ/Support-Seite.",
        es = "¿Tienes preguntas sobre la configuración?\nVisita nuestra página de preguntas frecuentes y soporte.",
        fr = "Avez-vous des questions concernant la configuration ?\nRendez-vous sur notre page FAQ/Support",
        ja = "セットアップについてご質問がありますか？\nFAQ／サポートページをご覧ください。",
        ko = "설정에 관해 궁금한 점이 있나요?\nFAQ/지원 페이지를 방문하세요.",
        zh_CN = "您对设置过程有任何疑问吗？\n访问我们的常见问题与支持页面。",
        zh_TW = "您對設定有任何疑問嗎？\n請瀏覽我們的「常見問題/支援」頁面。",
    )

    /**
     * en, de, fr, ja and ko keep the abbreviation FAQ. es, zh_CN and zh_TW spell it out (preguntas
     * frecuentes, 常见问题, 常見問題).
     */
    data object GoToFaqButton : StringKey(
        en = "Go to FAQ page",
        de = "Zur FAQ-Seite",
        es = "Ir a la página de preguntas frecuentes",
        fr = "Aller à la page FAQ",
        ja = "FAQページへ",
        ko = "FAQ 페이지로 이동",
        zh_CN = "前往常见问题页面",
        zh_TW = "前往常見問題頁面",
    )

    /**
     * en, de, es, fr, zh_CN and zh_TW put the request to wait after a comma. ja and ko write it as
     * a second sentence.
     */
    data object PairingConnectingToDeviceSubtitle : StringKey(
        en = "Connecting to device, please wait",
        de = "Verbindung wird hergestellt, bitte warten",
        es = "Conectando con dispositivo, espera",
        fr = "Connexion au terminal, merci d'attendre",
        ja = "デバイスに接続しています。しばらくお待ちください。",
        ko = "기기에 연결 중입니다. 잠시 기다려 주세요.",
        zh_CN = "正在连接至设备，请稍候",
        zh_TW = "正在連線至裝置，請稍候",
    )

    /**
     * Every text has two sentences: first that Bluetooth is off, then a request to turn it on.
     */
    data object ErrorBluetoothNotEnabled : StringKey(
        en = "Bluetooth is not enabled. Please enable it.",
        de = "Bluetooth ist ausgeschaltet. Bitte einschalten.",
        es = "El Bluetooth no está activado. Actívalo.",
        fr = "Le Bluetooth n'est pas activé. Merci de l'activer.",
        ja = "Bluetoothが無効です。有効にしてください。",
        ko = "Bluetooth를 사용하지 않습니다. 사용으로 설정해 주세요.",
        zh_CN = "蓝牙未开启。请开启权限。",
        zh_TW = "藍牙尚未啟用。請啟用此功能。",
    )

    /**
     * Shares all eight texts with BluetoothPermissionRequiredTitle. Nothing links the two objects,
     * so a wording change meant for both must be made in each.
     */
    data object ErrorBluetoothPermissionsRequired : StringKey(
        en = "Bluetooth permission is required",
        de = "Bluetooth-Zugriff erforderlich",
        es = "Se requiere permiso para el Bluetooth",
        fr = "Une autorisation de connexion Bluetooth est nécessaire",
        ja = "Bluetoothの許可が必要です",
        ko = "Bluetooth 권한이 필요합니다.",
        zh_CN = "需获取蓝牙权限",
        zh_TW = "需要藍牙權限",
    )

    /**
     * Each language states the failure in one sentence. ErrorWifiConnectFailed holds the matching
     * message for Wi-Fi.
     */
    data object ErrorBluetoothConnectFailed : StringKey(
        en = "Failed to connect via Bluetooth.",
        de = "Die Verbindung über Bluetooth konnte nicht hergestellt werden.",
        es = "Error en conexión por Bluetooth.",
        fr = "La connexion par Bluetooth a échoué.",
        ja = "Bluetoothで接続できませんでした。",
        ko = "Bluetooth를 통해 연결하지 못했습니다.",
        zh_CN = "无法通过蓝牙连接。",
        zh_TW = "無法透過藍牙連線",
    )

    /**
     * en writes WiFi without a hyphen. ja writes Wi‑Fi with a different hyphen character from the
     * ko, zh_CN and zh_TW texts, so no single search string finds all of them.
     */
    data object ErrorWifiConnectFailed : StringKey(
        en = "Failed to connect to WiFi.",
        de = "Es konnte keine WLAN-Verbindung hergestellt werden.",
        es = "Error en conexión con Wi-Fi.",
        fr = "Échec de la connexion au wi-fi.",
        ja = "Wi‑Fiに接続できませんでした。",
        ko = "Wi-Fi에 연결하지 못했습니다.",
        zh_CN = "无法连接到 Wi-Fi。",
        zh_TW = "無法連線至 Wi-Fi。",
    )

    /**
     * de and zh_CN word this as no network being found rather than as a scan failing. That brings
     * them close to the texts in WifiNoNetworksFoundLabel.
     */
    data object ErrorWifiScanFailed : StringKey(
        en = "Failed to scan WiFi networks.",
        de = "Kein WLAN-Netzwerk gefunden.",
        es = "Error en escaneo de redes Wi-Fi.",
        fr = "Échec du scan des réseaux wi-fi.",
        ja = "Wi‑Fiネットワークの検索に失敗しました。",
        ko = "Wi-Fi 네트워크를 검색하지 못했습니다.",
        zh_CN = "未能找到可用的 Wi‑Fi 网络。",
        zh_TW = "無法掃描 Wi-Fi 網路。",
    )

    /**
     * ja is shortened to "setup complete" (セットアップ完了), without the praise the other seven texts
     * open with.
     */
    data object SetupCompleteTitle : StringKey(
        en = "Well done, setup is complete!",
        de = "Super, die Einrichtung ist abgeschlossen!",
        es = "¡Bien hecho, configuración completada!",
        fr = "Bravo, la configuration est terminée !",
        ja = "セットアップ完了！",
        ko = "잘하셨습니다. 설정이 완료되었습니다!",
        zh_CN = "太棒了，设置完成！",
        zh_TW = "做得好，設定已完成！",
    )

    /**
     * Shares its ja and ko texts with CableErrorTitle. The de text here uses "dein Piano" where
     * CableErrorTitle's de uses "das Piano".
     */
    data object PianoNotFoundTitle : StringKey(
        en = "We can't find your piano",
        de = "Wir konnten dein Piano nicht finden",
        es = "No se ha encontrado tu piano",
        fr = "Nous ne trouvons pas votre piano",
        ja = "ピアノが見つかりませんでした",
        ko = "피아노를 찾을 수 없습니다.",
        zh_CN = "无法检测到钢琴",
        zh_TW = "我們找不到您的鋼琴",
    )

    /**
     * Every language is split with + into two or three pieces. en, de, es, fr and ko pieces end in
     * a space. ja, zh_CN and zh_TW join with no space, and the ja join falls in the middle of a
     * phrase (制限された + 状態で).
     */
    data object PianoNotFoundSubtitle : StringKey(
        en = "To access all connected-piano features make sure your piano is connected " +
                "and turned on. You can try again or continue using your microphone with " +
                "limited features.",
        de = "Stelle sicher, dass dein Piano verbunden und eingeschaltet ist, um alle " +
                "Netzwerkfunktionen nutzen zu können. Versuche es noch einmal oder verwende " +
                "dein Mikrofon mit eingeschränkten Funktionen.",
        es = "Para acceder a todas las funciones de piano conectado, asegúrate de que " +
                "tu piano esté conectado y encendido. Puedes volver a intentarlo o seguir " +
                "usando el micrófono con características limitadas.",
        fr = "Pour accéder à toutes les fonctions de piano connecté, assurez-vous que le " +
                "piano est connecté et allumé. Vous pouvez réessayer ou continuer en mode " +
                "basique en utilisant votre micro.",
        ja = "接続したピアノの機能をすべて利用するためには、ピアノが正しく接続され、" +
                "電源が入っていることを確認してください。再試行するか、一部機能が制限された" +
                "状態でマイクを使用して続行できます。",
        ko = "연결형 피아노의 모든 기능을 사용하려면 피아노가 연결되어 있고 켜져 있는지 " +
                "확인하세요. 다시 시도하거나 일부 기능만 지원되는 마이크를 사용하여 " +
                "계속할 수 있습니다.",
        zh_CN = "如需使用全部钢琴联网功能，请确保钢琴已连接并已开机。你可以重试，" +
                "或继续使用麦克风（部分功能将受限）。",
        zh_TW = "若要使用所有連線鋼琴功能，請確保您的鋼琴已連線並開啟電源。" +
                "您可以重新嘗試，或繼續使用功能受限的麥克風。",
    )

    /**
     * In en, this differs from TryAgainCapitalizedButton only in capitalisation. ja and ko are the
     * same in both keys, but de, es, fr, zh_CN and zh_TW use different wording, so the two keys cannot
     * be swapped without changing what those languages display.
     */
    data object TryAgainButton : StringKey(
        en = "Try again",
        de = "Erneut versuchen",
        es = "Volver a probar",
        fr = "Réessayer",
        ja = "再試行",
        ko = "다시 시도",
        zh_CN = "重新尝试",
        zh_TW = "請再試一次",
    )

    /**
     * The fr text uses the typographic apostrophe (’), while ErrorUnexpected and the other fr
     * texts here use the ASCII one, so a search for "s'est" does not find this text.
     */
    data object SomethingWentWrongTitle : StringKey(
        en = "Something went wrong",
        de = "Da ist etwas schiefgelaufen",
        es = "Algo ha ido mal",
        fr = "Une erreur s’est produite",
        ja = "エラーが発生しました",
        ko = "문제가 발생했습니다.",
        zh_CN = "出现了一些问题",
        zh_TW = "發生錯誤",
    )

    /**
     * Every text has two sentences: the piano was not found, then a request to check the
     * connection. PianoNotFoundTitle and PianoNotFoundSubtitle carry a longer version split across
     * a title and a body.
     */
    data object ErrorPianoNotFound : StringKey(
        en = "Piano not found. Please check the connection.",
        de = "Piano nicht gefunden. Bitte prüfe die Verbindung.",
        es = "Piano no encontrado. Comprueba tu conexión.",
        fr = "Piano non détecté. Vérifiez votre connexion.",
        ja = "ピアノが見つかりません。接続を確認してください。",
        ko = "피아노를 찾을 수 없습니다. 연결 상태를 확인해 주세요.",
        zh_CN = "未检测到钢琴。请查看连接。",
        zh_TW = "未找到鋼琴。請檢查連接狀況。",
    )

    /**
     * This is UnexpectedErrorSubtitle's first sentence without the retry request.
     * ErrorSettingsNavigationFailed carries these same eight texts, but a change here does not
     * reach that key.
     */
    data object ErrorUnexpected : StringKey(
        en = "An unexpected error occurred.",
        de = "Ein unerwarteter Fehler ist aufgetreten.",
        es = "Se ha producido un error imprevisto.",
        fr = "Une erreur inattendue s'est produite.",
        ja = "予期しないエラーが発生しました。",
        ko = "예기치 않은 오류가 발생했습니다.",
        zh_CN = "发生了未知错误。",
        zh_TW = "發生意外錯誤。",
    )

    /**
     * en says "Invalid" here where WifiIncorrectPasswordError says "Incorrect". de uses
     * "Ungültiges" in both keys and differs only by this key's closing full stop.
     */
    data object ErrorInvalidWifiPassword : StringKey(
        en = "Invalid WiFi password.",
        de = "Ungültiges WLAN-Passwort.",
        es = "Contraseña de Wi-Fi no válida.",
        fr = "Mot de passe wi-fi non valide",
        ja = "Wi‑Fiパスワードが正しくありません。",
        ko = "Wi-Fi 비밀번호가 올바르지 않습니다.",
        zh_CN = "无效的 Wi-Fi 密码。",
        zh_TW = "Wi-Fi 密碼無效。",
    )

    /**
     * Every text is identical to ErrorUnexpected's, and none mentions settings or navigation.
     * Replacing them here changes only this key.
     */
    data object ErrorSettingsNavigationFailed : StringKey(
        en = "An unexpected error occurred.",
        de = "Ein unerwarteter Fehler ist aufgetreten.",
        es = "Se ha producido un error imprevisto.",
        fr = "Une erreur inattendue s'est produite.",
        ja = "予期しないエラーが発生しました。",
        ko = "예기치 않은 오류가 발생했습니다.",
        zh_CN = "发生了未知错误。",
        zh_TW = "發生意外錯誤。",
    )

    /**
     * es uses the single ellipsis character (…). The other seven use three full stops.
     */
    data object PairingInProgressLabel : StringKey(
        en = "Pairing...",
        de = "Koppeln...",
        es = "Enlazando…",
        fr = "Appairage...",
        ja = "ペアリング中...",
        ko = "페어링 중...",
        zh_CN = "正在配对...",
        zh_TW = "正在配對中...",
    )

    /**
     * zh_CN and zh_TW are both 取消, the only two texts in this key that match.
     */
    data object CancelButton : StringKey(
        en = "Cancel",
        de = "Abbrechen",
        es = "Cancelar",
        fr = "Annuler",
        ja = "キャンセル",
        ko = "취소",
        zh_CN = "取消",
        zh_TW = "取消",
    )

    /**
     * zh_CN 关闭 and zh_TW 關閉 are the same word, written in simplified and traditional characters.
     */
    data object CloseButton : StringKey(
        en = "Close",
        de = "Schließen",
        es = "Cerrar",
        fr = "Fermer",
        ja = "閉じる",
        ko = "닫기",
        zh_CN = "关闭",
        zh_TW = "關閉",
    )

    /**
     * es uses the form "Conecta" here, while ConnectWithCableButton's es label uses "Conectar".
     */
    data object ConnectButton : StringKey(
        en = "Connect",
        de = "Verbinden",
        es = "Conecta",
        fr = "Connexion",
        ja = "接続",
        ko = "연결",
        zh_CN = "连接",
        zh_TW = "連線",
    )

    /**
     * ja uses 次へ ("next") rather than a word for continue. The ja text of CableSuccessSubtitle
     * also points onward with 次へ.
     */
    data object ContinueButton : StringKey(
        en = "Continue",
        de = "Weiter",
        es = "Continuar",
        fr = "Continuer",
        ja = "次へ",
        ko = "계속",
        zh_CN = "继续",
        zh_TW = "繼續",
    )

    /**
     * es "ajustes" and fr "Réglages" match the Settings wording in CameraAccessOffSubtitle, where
     * es writes Ajustes and fr Réglages.
     */
    data object OpenSettingsButton : StringKey(
        en = "Open Settings",
        de = "Einstellungen öffnen",
        es = "Abrir ajustes",
        fr = "Ouvrir les Réglages",
        ja = "設定を開く",
        ko = "설정 열기",
        zh_CN = "打开设置",
        zh_TW = "開啟設定",
    )

    /**
     * The brand name is kept in Latin letters in all eight texts, including ja, zh_CN and zh_TW, where
     * it sits directly among the native characters.
     */
    data object PairingTitle : StringKey(
        en = "Pair your Roland Piano",
        de = "Roland Piano koppeln",
        es = "Enlazar tu piano Roland",
        fr = "Appairez votre piano Roland",
        ja = "Rolandピアノをペアリングする",
        ko = "Roland 피아노 페어링",
        zh_CN = "与你的 Roland 钢琴配对",
        zh_TW = "將您的 Roland 鋼琴進行配對",
    )

    /**
     * ja, zh_CN and zh_TW write QR code as QRコード, 二维码 and QR 碼. These are the same terms
     * QrPointCameraTitle and CameraAccessOffSubtitle use in those languages.
     */
    data object ScanQrCodeButton : StringKey(
        en = "Scan network QR code",
        de = "Netzwerk-QR-Code scannen",
        es = "Escanear código QR de red",
        fr = "Scanner le QR code du réseau",
        ja = "ネットワークのQRコードを読み取る",
        ko = "네트워크 QR 코드 스캔",
        zh_CN = "扫描网络二维码",
        zh_TW = "掃描網路 QR 碼",
    )

    /**
     * Brand and model appear as "Roland FP-40" in every text except en, which writes "FP-40
     * Roland". ko, zh_CN and zh_TW add a word for digital piano (디지털, 数码, 數位).
     */
    data object HelpOnlyFp40Title : StringKey(
        en = "This app only supports FP-40 Roland pianos",
        de = "Diese App ist nur mit Roland FP-40 Pianos kompatibel",
        es = "Esta app solo es compatible con pianos Roland FP-40",
        fr = "Cette appli est uniquement compatible avec les pianos Roland FP-40",
        ja = "このアプリはRoland FP-40ピアノのみに対応しています",
        ko = "이 앱은 Roland FP-40 디지털 피아노만 지원합니다",
        zh_CN = "此 App 仅支持 Roland FP-40 数码钢琴。",
        zh_TW = "此 App 僅支援 Roland FP-40 數位鋼琴。",
    )

    /**
     * Only the model code FP-40 appears, without the brand. de and fr are split with +, and each
     * first piece ends in a space.
     */
    data object HelpOnlyFp40Subtitle : StringKey(
        en = "If you own an FP-40 and are still unable to connect, contact us for assistance.",
        de = "Wenn du ein FP-40 besitzt und trotzdem keine Verbindung herstellen kannst, " +
                "kontaktiere uns, wir helfen dir gerne weiter",
        es = "Si tienes un FP-40 y sigues sin poder conectarlo, contáctanos para recibir ayuda",
        fr = "Si vous possédez un FP-40 et que vous n'arrivez toujours pas à le connecter, " +
                "contactez-nous pour obtenir de l'aide",
        ja = "FP-40をお持ちで、それでも接続できない場合は、お気軽にお問い合わせください",
        ko = "FP-40을 사용 중인데도 연결되지 않는다면 지원팀에 문의해 주세요.",
        zh_CN = "如果您使用的是 FP-40 数码钢琴，但仍无法连接，请联系我们寻求帮助。",
        zh_TW = "如果您使用的是 FP-40 數位鋼琴，但仍無法連線，請聯絡我們尋求協助。",
    )

    /**
     * en writes WiFi without a hyphen, and ja and zh_CN use the other hyphen character (Wi‑Fi). A
     * search for "Wi-Fi" finds only the de, es, ko and zh_TW texts here, and fr, which writes
     * wi-fi in lower case, only if the search ignores case.
     */
    data object QrPointCameraTitle : StringKey(
        en = "Point your camera at a WiFi QR code",
        de = "Richte deine Kamera auf einen WLAN QR-Code",
        es = "Apunta la cámara a un código QR de Wi-Fi",
        fr = "Pointez votre appareil photo sur le QR code du wi-fi",
        ja = "カメラをWi‑Fi QRコードに向けてください",
        ko = "카메라로 Wi-Fi QR 코드를 스캔",
        zh_CN = "将相机对准 Wi‑Fi 二维码",
        zh_TW = "將相機對準 Wi-Fi QR 碼",
    )

    /**
     * The zh_CN text reads as a failure to recognise the code rather than a generic error. Any shared
     * error heading meant to replace this key would need its zh_CN wording checked.
     */
    data object QrCodeErrorTitle : StringKey(
        en = "QR code error",
        de = "QR-Code-Fehler",
        es = "Error de código QR",
        fr = "Erreur de QR code",
        ja = "QRコード・エラー",
        ko = "QR 코드 오류",
        zh_CN = "无法识别二维码",
        zh_TW = "QR 碼錯誤",
    )

    /**
     * CameraAccessOffSubtitle holds the two ways forward that follow this title: entering the
     * password by hand, or enabling camera access in Settings.
     */
    data object CameraAccessOffTitle : StringKey(
        en = "Camera access is off",
        de = "Der Kamerazugriff ist deaktiviert",
        es = "El acceso a la cámara está desactivado",
        fr = "L'accès à l'appareil photo n'est pas autorisé",
        ja = "カメラへのアクセスが無効です",
        ko = "카메라 액세스가 비활성",
        zh_CN = "相机权限已关闭",
        zh_TW = "相機存取功能已關閉",
    )

    /**
     * Every text names the two options in the same order: enter the password by hand, then enable
     * camera access in Settings to scan. de and ja use two sentences, and ja joins its pieces with
     * + and no space.
     */
    data object CameraAccessOffSubtitle : StringKey(
        en = "You can still connect by entering the Wi-Fi password manually, or enable camera " +
                "access in Settings to scan the QR code.",
        de = "Durch die Eingabe des WLAN-Passworts kannst du weiterhin eine Verbindung herstellen. " +
                "Oder du aktivierst den Kamera-Zugriff in den Einstellungen, um den QR-Code zu scannen.",
        es = "Sigues pudiendo conectar introduciendo la contraseña de la Wi-Fi manualmente, o bien " +
                "puedes activar el acceso a la cámara en Ajustes para escanear el código QR.",
        fr = "Vous pouvez vous connecter en tapant le mot de passe wi-fi, ou permettre l'accès à " +
                "l'appareil photo dans les Réglages pour scanner le QR code.",
        ja = "Wi‑Fiパスワードを手動で入力して接続することもできます。" +
                "QRコードを読み取る場合は、設定でカメラへのアクセスを許可してください。",
        ko = "Wi-Fi 비밀번호를 직접 입력하여 연결하거나, 설정에서 카메라 접근을 허용한 후 " +
                "QR 코드를 스캔할 수 있습니다.",
        zh_CN = "你可以手动输入 Wi‑Fi 密码进行连接，或前往“设置”开启相机权限后扫描二维码。",
        zh_TW = "您仍可透過手動輸入 Wi-Fi 密碼來連線，或前往「設定」中啟用相機存取權限，以掃描 QR 碼。",
    )

    /**
     * All eight texts carry the same token, {ssid}; only the quoting around it differs. en, de,
     * es, fr and ko use escaped \" marks, ja and zh_TW use 「」, and zh_CN uses “”. If the token is
     * respelled in one language, that language ends up with a different placeholder from the other
     * seven.
     */
    data object QrJoinNetworkQuestion : StringKey(
        en = "Join Wi-Fi Network \"{ssid}\"?",
        de = "Mit WLAN-Netzwerk \"{ssid}\" verbinden?",
        es = "¿Unirse a la red Wi-Fi \"{ssid}\"?",
        fr = "Se connecter au réseau wi-fi \"{ssid}\"?",
        ja = "Wi‑Fiネットワーク「{ssid}」に接続しますか？",
        ko = "Wi-Fi 네트워크 \"{ssid}\"에 연결하시겠어요?",
        zh_CN = "是否加入 Wi‑Fi 网络“{ssid}”？",
        zh_TW = "加入 Wi-Fi 網路「{ssid}」？",
    )

    /**
     * The zh_CN text is identical to WifiNoNetworksFoundLabel's (无法找到可用网络), so in Chinese this
     * button reads the same as that label.
     */
    data object WifiCantFindNetworksButton : StringKey(
        en = "I can't find any networks to connect",
        de = "Ich finde kein Netzwerk, um eine Verbindung herzustellen",
        es = "No encuentro ninguna red para la conexión",
        fr = "Je ne trouve aucun réseau auquel me connecter",
        ja = "接続できるネットワークが見つかりません",
        ko = "연결할 네트워크를 찾을 수 없습니다.",
        zh_CN = "无法找到可用网络",
        zh_TW = "我找不到任何可連線的網路",
    )

    /**
     * WifiOtherEllipsisLabel holds a shorter "Other..." form whose texts drop the word for
     * network.
     */
    data object OtherNetworkTitle : StringKey(
        en = "Other Network",
        de = "Anderes Netzwerk",
        es = "Otra red",
        fr = "Autre réseau",
        ja = "その他のネットワーク",
        ko = "기타 네트워크",
        zh_CN = "其他网络",
        zh_TW = "其他網路",
    )

    /**
     * zh_CN 加入网络 and zh_TW 加入網路 begin with the same 加入 as JoinButton's Chinese texts, so the two
     * keys read alike in those languages.
     */
    data object JoinNetworkButton : StringKey(
        en = "Join Network",
        de = "Mit Netzwerk verbinden",
        es = "Unirse a red",
        fr = "Se connecter au réseau",
        ja = "ネットワークに接続",
        ko = "네트워크 연결",
        zh_CN = "加入网络",
        zh_TW = "加入網路",
    )

    /**
     * This is the Wi-Fi counterpart of BluetoothPermissionGrantSubtitle, with a Wi-Fi clause added
     * in each language. Only de is split with +; en and fr stay single long literals.
     */
    data object WifiBluetoothPermissionSubtitle : StringKey(
        en = "We need Bluetooth permission to connect your piano to Wi-Fi. Please grant permission to continue.",
        de = "Wir benötigen Zugriff auf Bluetooth, um dein Piano mit dem WLAN zu verbinden. " +
                "Bitte genehmige den Zugriff, um fortzufahren.",
        es = "Necesitamos permiso para conectar tu piano a la Wi-Fi por Bluetooth. Da permiso para continuar.",
        fr = "Nous avons besoin d'une autorisation Bluetooth pour connecter votre piano au wi-fi. Merci de donner votre autorisation pour continuer.",
        ja = "ピアノをWi‑Fiに接続するにはBluetoothの利用許可が必要です。続行するには許可してください。",
        ko = "피아노를 Wi-Fi에 연결하려면 Bluetooth 권한이 필요합니다. 계속하려면 권한을 허용해 주세요.",
        zh_CN = "我们需要获取蓝牙权限以将你的钢琴连接到 Wi-Fi。请授予权限以继续连接。",
        zh_TW = "我們需要藍牙權限，才能將您的鋼琴連線至 Wi-Fi。請授予權限以繼續。",
    )

    /**
     * The zh_CN text (选择网络) speaks of choosing a network rather than an access point, unlike the
     * other seven.
     */
    data object WifiSelectAccessPointTitle : StringKey(
        en = "Select an access point",
        de = "Wähle einen Netzwerkzugang",
        es = "Seleccionar un punto de acceso",
        fr = "Choisir un point d'accès",
        ja = "アクセスポイントを選択",
        ko = "액세스 포인트 선택",
        zh_CN = "选择网络",
        zh_TW = "選擇一個存取點",
    )

    /**
     * The ja and ko words here (ネットワーク, 네트워크) are the same nouns that begin NetworkNameLabel's ja
     * and ko texts.
     */
    data object WifiNetworksLabel : StringKey(
        en = "Networks",
        de = "Netzwerke",
        es = "Redes",
        fr = "Réseaux",
        ja = "ネットワーク",
        ko = "네트워크",
        zh_CN = "网络",
        zh_TW = "網路",
    )

    /**
     * The zh_CN text is identical to WifiCantFindNetworksButton's zh_CN text.
     */
    data object WifiNoNetworksFoundLabel : StringKey(
        en = "No networks found",
        de = "Kein Netzwerk gefunden",
        es = "No se ha encontrado ninguna red",
        fr = "Aucun réseau disponible",
        ja = "利用可能なネットワークが見つかりません",
        ko = "네트워크를 찾을 수 없습니다.",
        zh_CN = "无法找到可用网络",
        zh_TW = "未找到任何網路",
    )

    /**
     * es and zh_TW end with the single ellipsis character (…). The other six use three full stops.
     */
    data object WifiOtherEllipsisLabel : StringKey(
        en = "Other...",
        de = "Andere...",
        es = "Otro…",
        fr = "Autre...",
        ja = "その他...",
        ko = "기타...",
        zh_CN = "其他...",
        zh_TW = "其他…",
    )

    /**
     * zh_CN adds 信息 after 了解更多, while zh_TW keeps only 瞭解更多.
     */
    data object LearnMoreButton : StringKey(
        en = "Learn more",
        de = "Mehr erfahren",
        es = "Más información",
        fr = "En savoir plus",
        ja = "詳しく見る",
        ko = "자세히 알아보기",
        zh_CN = "了解更多信息",
        zh_TW = "瞭解更多",
    )

    /**
     * The en text here is the capitalised form of TryAgainButton. In de, es, fr, zh_CN and zh_TW, the
     * two keys carry different phrases rather than a change of case.
     */
    data object TryAgainCapitalizedButton : StringKey(
        en = "Try Again",
        de = "Neuer Versuch",
        es = "Volver a intentarlo",
        fr = "Essayez à nouveau",
        ja = "再試行",
        ko = "다시 시도",
        zh_CN = "重试",
        zh_TW = "再試一次",
    )

    /**
     * Every text states that the piano is already on Wi-Fi, without naming a network.
     */
    data object WifiAlreadyConnectedTitle : StringKey(
        en = "This piano is already connected to Wi-Fi",
        de = "Dieses Piano ist bereit mit einem WLAN-Netzwerk verbunden",
        es = "Este piano ya está conectado a la Wi-Fi",
        fr = "Ce piano est déjà connecté au wi-fi",
        ja = "このピアノはすでにWi‑Fiに接続されています",
        ko = "이 피아노는 이미 Wi-Fi에 연결되어 있습니다.",
        zh_CN = "此钢琴已连接到 Wi-Fi。",
        zh_TW = "此鋼琴已經連線至 Wi-Fi",
    )


// ---------- Connecting to Wi-Fi flow ----------

    data object WifiConnectingToNetworkLabel : StringKey(
        en = "Connecting to {networkName}...",
        de = "Verbinden mit {networkName}...",
        es = "Conectando a {networkName}…",
        fr = "Connexion à {networkName}...",
        ja = "{networkName}に接続中...",
        ko = "{networkName}에 연결 중...",
        zh_CN = "正在连接到 {networkName}...",
        zh_TW = "正在連線至 {networkName}...",
    )

    /**
     * es writes "wifi" in lower case and without a hyphen here and in WifiFailedSubtitle, but
     * "Wi-Fi" in its other texts, so a search for the hyphenated form misses both.
     */
    data object WifiFailedTitle : StringKey(
        en = "Your piano couldn't connect to Wi-Fi",
        de = "Dein Piano konnte nicht mit dem WLAN verbunden werden",
        es = "Tu piano no se ha podido conectar al wifi",
        fr = "Votre piano n'a pas pu se connecter au wi-fi",
        ja = "ピアノをWi-Fiに接続できませんでした",
        ko = "피아노를 Wi-Fi에 연결하지 못했습니다",
        zh_CN = "您的钢琴无法连接到 Wi-Fi。",
        zh_TW = "您的鋼琴無法連線上 Wi-Fi。",
    )

    /**
     * en, de, es, fr and ko are split with +, and each piece but the last ends in a space. ja's
     * first piece ends mid-phrase (ことが) with no space. zh_CN and zh_TW are single literals. In
     * every language the second sentence applies only to a piano that has been on Wi-Fi before.
     */
    data object WifiFailedSubtitle : StringKey(
        en = "Make sure it's switched on and close to your router. If it has been connected to Wi-Fi " +
                "before, you'll need to reset your piano's Wi-Fi settings first.",
        de = "Stelle sicher, dass das Piano eingeschaltet ist und sich in der Nähe deines Routers befindet. " +
                "Wenn es schon einmal mit dem WLAN verbunden war, setze zuerst die WLAN-Einstellungen deines " +
                "Pianos zurück.",
        es = "Asegúrate de que el piano esté encendido y cerca del router. Si ya se ha conectado al wifi " +
                "antes, primero tendrás que restablecer sus ajustes de red.",
        fr = "Assurez-vous qu'il est allumé et proche de votre routeur. S'il a déjà été connecté au wi-fi " +
                "auparavant, vous devrez d'abord réinitialiser les paramètres wi-fi de votre piano.",
        ja = "ピアノの電源が入っているか、ルーターの近くにあるかを確認してください。以前にWi-Fiに接続したことが" +
                "ある場合は、先にピアノのWi-Fi設定をリセットする必要があります。",
        ko = "피아노가 켜져 있고 공유기 가까이에 있는지 확인하세요. 피아노가 이전에 Wi-Fi에 " +
                "연결된 적이 있다면 먼저 피아노 본체에서 Wi-Fi 설정을 초기화해 주세요.",
        zh_CN = "请确认钢琴电源已打开，并靠近 Wi-Fi 路由器。如果钢琴之前连接过 Wi-Fi，请先重置钢琴的 Wi-Fi 设置。",
        zh_TW = "請確認鋼琴已開啟電源，並靠近 Wi-Fi 分享器。如果鋼琴先前曾連接過 Wi-Fi，請先重設鋼琴的 Wi-Fi 設定。",
    )

    // ---------- Wifi / Password ----------
    data object WifiNetworkLabel : StringKey(
        en = "Network: {ssid}", de = "Netzwerk: {ssid}", es = "Red: {ssid}",
        fr = "Réseau : {ssid}", ja = "ネットワーク： {ssid}", ko = "네트워크: {ssid}",
        zh_CN = "网络：{ssid}", zh_TW = "網路：{ssid}",
    )
    /**
     * The eight texts are identical, SSID in each, yet they are written out one by one like every
     * other key here.
     */
    data object SsidLabel : StringKey(
        en = "SSID", de = "SSID", es = "SSID", fr = "SSID",
        ja = "SSID", ko = "SSID", zh_CN = "SSID", zh_TW = "SSID",
    )
    /**
     * The zh_CN text (安全设置) adds a word for settings, while zh_TW keeps the bare 安全.
     */
    data object SecurityLabel : StringKey(
        en = "Security", de = "Sicherheit", es = "Seguridad", fr = "Sécurité",
        ja = "セキュリティー", ko = "보안", zh_CN = "安全设置", zh_TW = "安全",
    )
    /**
     * Like SecurityWpaLabel and SecurityWpaTkipLabel, this key keeps its eight short texts on a
     * few source lines and has no placeholder.
     */
    data object SecurityNoneLabel : StringKey(
        en = "None", de = "Keine", es = "Ninguna", fr = "Aucun",
        ja = "なし", ko = "없음", zh_CN = "无", zh_TW = "無",
    )
    /**
     * Seven texts are identical. ja alone uses full-width parentheses （）, so a
     * character-by-character comparison with the others shows a difference.
     */
    data object SecurityWpaTkipLabel : StringKey(
        en = "WPA/WPA2 (TKIP)", de = "WPA/WPA2 (TKIP)", es = "WPA/WPA2 (TKIP)",
        fr = "WPA/WPA2 (TKIP)", ja = "WPA/WPA2（TKIP）", ko = "WPA/WPA2 (TKIP)",
        zh_CN = "WPA/WPA2 (TKIP)", zh_TW = "WPA/WPA2 (TKIP)",
    )
    /**
     * The standard names are left untranslated in all eight texts. SecurityWpaTkipLabel adds the
     * cipher name in parentheses.
     */
    data object SecurityWpaLabel : StringKey(
        en = "WPA/WPA2", de = "WPA/WPA2", es = "WPA/WPA2", fr = "WPA/WPA2",
        ja = "WPA/WPA2", ko = "WPA/WPA2", zh_CN = "WPA/WPA2", zh_TW = "WPA/WPA2",
    )

    /**
     * Unlike WifiIntroTitle and WifiBluetoothPermissionSubtitle, this title says Bluetooth has to
     * be turned on, not that permission has to be granted. The en, ja and ko texts use "turn on"
     * or "activate" wording accordingly.
     */
    data object WifiNeedBluetoothTitle : StringKey(
        en = "To connect the piano to Wi‑Fi, you need to turn on Bluetooth",
        de = "Bitte aktiviere Bluetooth, um das Piano mit dem WLAN zu verbinden",
        es = "Para conectar el piano a la Wi‑Fi, tienes que activar el Bluetooth",
        fr = "Pour connecter la piano au wi-fi, vous devez activer le Bluetooth",
        ja = "ピアノをWi‑Fiに接続するには、Bluetoothをオンにしてください",
        ko = "피아노를 Wi‑Fi에 연결하려면 Bluetooth를 활성화해야 합니다.",
        zh_CN = "如要将钢琴连接到 Wi-Fi，需要开启蓝牙",
        zh_TW = "要將鋼琴連線至 Wi‑Fi，您需要啟用藍牙",
    )
    // ---------- Pairing ----------
    data object PairingConnectingLabel : StringKey(
        en = "Connecting...", de = "Verbindungsaufbau...", es = "Conectando…", fr = "Connexion...",
        ja = "接続中...", ko = "연결 중...", zh_CN = "正在连接...", zh_TW = "正在連線中...",
    )
}
