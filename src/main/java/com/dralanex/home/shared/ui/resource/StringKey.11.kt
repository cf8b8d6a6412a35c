package com.dralanex.home.shared.ui.resource

// Sealed hierarchy of localized UI strings. Each key is an object that passes its localized strings to the base class.
sealed class StringKey(
    val english: String,
    val german: String,
    val spanish: String,
    val french: String,
    val japanese: String,
    val korean: String,
    val simplifiedChinese: String,
    val traditionalChinese: String,
) {
    /**
     * Each key must supply all eight languages. The constructor has no defaults, so a new key that
     * omits one will not compile.
     */
    data object PianoFirmwareUpdateTitle : StringKey(
        english = "You're all set!",
        german = "Alles bereit!",
        spanish = "¡Todo listo!",
        french = "Vous êtes prêt !",
        japanese = "準備完了！",
        korean = "모두 준비되었습니다!",
        simplifiedChinese = "一切就绪！",
        traditionalChinese = "一切就緒！"
    )

    /**
     * The \n splits the text into two lines in every language. Keep it in each translation so all
     * locales break at the same point.
     */
    data object PianoFirmwareUpdateSubtitle : StringKey(
        english = "Your piano is running the latest firmware and is up to date.\nNo update is needed at the moment.",
        german = "Dein Klavier läuft mit der neuesten Firmware und ist auf dem aktuellen Stand.\nDerzeit ist kein Update erforderlich.",
        spanish = "Tu piano tiene instalado el firmware más reciente y está actualizado.\nPor el momento no es necesaria ninguna actualización.",
        french = "Votre piano fonctionne avec le firmware le plus récent et est à jour.\nAucune mise à jour n'est nécessaire pour le moment.",
        japanese = "ピアノは最新のファームウェアで動作しており、最新の状態です。\n現時点ではアップデートは必要ありません。",
        korean = "피아노가 최신 펌웨어로 실행 중이며 최신 상태입니다.\n현재는 업데이트가 필요하지 않습니다.",
        simplifiedChinese = "您的钢琴正在运行最新固件，已是最新版本。\n目前无需进行更新。",
        traditionalChinese = "您的鋼琴正在運行最新韌體，已是最新版本。\n目前無需進行更新。"
    )

    data object PianoFirmwareUpdateButtonTitle : StringKey(
        english = "Got it",
        german = "Alles klar",
        spanish = "Entendido",
        french = "Compris",
        japanese = "了解",
        korean = "확인",
        simplifiedChinese = "知道了",
        traditionalChinese = "知道了"
    )

    data object PaywallTitle : StringKey(
        english = "Unlock everything",
        german = "Alles freischalten",
        spanish = "Desbloquea todo",
        french = "Tout déverrouiller",
        japanese = "Premium会員のメリット",
        korean = "모두 열기",
        simplifiedChinese = "解锁全部功能",
        traditionalChinese = "解鎖全部內容"
    )

    data object PaywallCta : StringKey(
        english = "Unlock",
        german = "Freischalten",
        spanish = "Desbloquea",
        french = "Débloquer",
        japanese = "アンロック",
        korean = "열기",
        simplifiedChinese = "解锁",
        traditionalChinese = "解鎖"
    )

    /**
     * Every locale keeps the literal {count} token, and nothing in this class replaces it. The
     * caller must substitute the trial length, so 7 gives "Try free for 7 days". Renaming the
     * token in one language leaves it unreplaced there.
     */
    data object PaywallCtaTrial : StringKey(
        english = "Try free for {count} days",
        german = "{count} Tage kostenlos testen",
        spanish = "Probar {count} días gratis",
        french = "Essai gratuit pendant {count}j",
        japanese = "{count}日間無料で試す",
        korean = "{count}일 동안 무료 체험해보세요",
        simplifiedChinese = "免费试用{count}天",
        traditionalChinese = "免費試用 {count} 日"
    )

    data object PaywallPlanMonth : StringKey(
        english = "1 month",
        german = "1 Monat",
        spanish = "1 mes",
        french = "1 mois",
        japanese = "1か月",
        korean = "1개월",
        simplifiedChinese = "1 个月",
        traditionalChinese = "1 個月"
    )

    /**
     * This is the plural form with {count}. The singular case has its own key, PaywallPlanMonth,
     * with the number fixed at 1. A count of 1 should pick that key instead of rendering "1
     * months".
     */
    data object PaywallPlanMonths : StringKey(
        english = "{count} months",
        german = "{count} Monate",
        spanish = "{count} meses",
        french = "{count} mois",
        japanese = "{count}か月",
        korean = "{count}개월",
        simplifiedChinese = "{count} 个月",
        traditionalChinese = "{count} 個月"
    )

    data object PaywallPerMonthSuffix : StringKey(
        english = "/ mo",
        german = "/ Mon.",
        spanish = "/ mes",
        french = "/ mois",
        japanese = "/月",
        korean = "/월",
        simplifiedChinese = "/月",
        traditionalChinese = "/月"
    )

    /**
     * This is the multi-month counterpart of PaywallPerMonthSuffix, so 3 yields "/ 3 mo" in
     * English. Both start with a slash, so they read as a suffix placed after a price.
     */
    data object PaywallPerMonthsSuffix : StringKey(
        english = "/ {count} mo",
        german = "/ {count} Mon.",
        spanish = "/ {count} meses",
        french = "/ {count} mois",
        japanese = "/{count}か月",
        korean = "/{count}개월",
        simplifiedChinese = "/{count} 个月",
        traditionalChinese = "/{count} 個月"
    )

    data object PaywallPerYearSuffix : StringKey(
        english = "/ year",
        german = "/ Jahr",
        spanish = "/ año",
        french = "/ an",
        japanese = "/年",
        korean = "/년",
        simplifiedChinese = "/年",
        traditionalChinese = "/年"
    )

    /**
     * This uses the same {count} token as PaywallCtaTrial. Both should receive the same number so
     * the tag and the button agree.
     */
    data object PaywallTagFreeTrial : StringKey(
        english = "{count} days free trial",
        german = "{count} Tage gratis",
        spanish = "{count} días gratis",
        french = "{count} jours gratuits",
        japanese = "{count}日間無料",
        korean = "{count}일 무료 체험",
        simplifiedChinese = "{count}天免费试用",
        traditionalChinese = "{count}天免費試用"
    )

    data object PaywallTagBestValue : StringKey(
        english = "Best value",
        german = "Bestes Angebot",
        spanish = "Mejor valor",
        french = "Meilleure offre",
        japanese = "最もお得",
        korean = "최고의 가치",
        simplifiedChinese = "超值之选",
        traditionalChinese = "超值之選"
    )

    data object PaywallPrivacyLink : StringKey(
        english = "Privacy policy",
        german = "Datenschutz",
        spanish = "Política de privacidad",
        french = "Confidentialité",
        japanese = "プライバシーポリシー",
        korean = "개인정보 보호정책",
        simplifiedChinese = "隐私政策",
        traditionalChinese = "隱私政策"
    )

    data object PaywallTermsLink : StringKey(
        english = "Terms of Use",
        german = "Nutzungsbedingungen",
        spanish = "Términos de uso",
        french = "Conditions d'utilisation",
        japanese = "利用規約",
        korean = "이용약관",
        simplifiedChinese = "使用条款",
        traditionalChinese = "使用條款"
    )

    data object PaywallLoadError : StringKey(
        english = "Could not load subscription plans.",
        german = "Abonnements konnten nicht geladen werden.",
        spanish = "No se pudieron cargar los planes de suscripción.",
        french = "Impossible de charger les abonnements.",
        japanese = "サブスクリプションプランを読み込めませんでした。",
        korean = "구독 플랜을 불러올 수 없습니다.",
        simplifiedChinese = "无法加载订阅套餐。",
        traditionalChinese = "無法載入訂閱方案。"
    )

    data object PaywallRetry : StringKey(
        english = "Retry",
        german = "Erneut versuchen",
        spanish = "Reintentar",
        french = "Réessayer",
        japanese = "再試行",
        korean = "다시 시도",
        simplifiedChinese = "重试",
        traditionalChinese = "重試"
    )

    /**
     * The word is identical in all eight languages. It is still a key so it goes through the same
     * lookup as translated text.
     */
    data object Premium : StringKey(
        english = "Premium",
        german = "Premium",
        spanish = "Premium",
        french = "Premium",
        japanese = "Premium",
        korean = "Premium",
        simplifiedChinese = "Premium",
        traditionalChinese = "Premium"
    )

    data object Profile : StringKey(
        english = "Profile",
        german = "Profil",
        spanish = "Perfil",
        french = "Profil",
        japanese = "個人設定",
        korean = "프로필",
        simplifiedChinese = "个人资料",
        traditionalChinese = "個人資料"
    )

}
