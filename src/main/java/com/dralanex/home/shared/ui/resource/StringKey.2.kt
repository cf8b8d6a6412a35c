package com.dralanex.home.shared.ui.resource

// A localized UI text: one value per supported language, null where a language has no text.
sealed class StringKey(
    val en: String,
    val de: String,
    val es: String,
    val fr: String,
    val ja: String,
    val ko: String,
    val zh: String,
    val tw: String,
    val ar: String?
) {
    // region account
    data object AccountPrivacyNoticeDescription: StringKey(
        en = "How we collect and use your personal data to provide a customized learning experience",
        de = "Wie wir deine persönlichen Daten erfassen, um dir ein maßgeschneidertes Lernerlebnis zu bieten",
        es = "Cómo usamos tus datos personales para proporcionar una experiencia de aprendizaje personalizada.",
        fr = "Notre manière d'utiliser vos données personnelles pour vous offrir une experience d'apprentissage personnalisée.",
        ja = "お客様の個人データをどのように収集・使用して、カスタマイズされた学習体験を提供するか。",
        ko = "맞춤형 학습 경험을 제공하기 위해 회원님의 개인 데이터를 수집하고 활용하는 방법입니다.",
        zh = "我们如何收集和使用您的个人数据来提供定制的学习体验。",
        tw = "我們如何收集與使用您的個人資料，以提供量身打造的學習體驗。",
        ar = null
    )
    /**
     * Only ar may be null. The other eight languages are non-null parameters, so a new key that
     * leaves any of them out will not compile.
     */
    data object AccountPrivacyNoticeTitle: StringKey(
        en = "Privacy notice",
        de = "Datenschutzrichtlinie",
        es = "Aviso de privacidad",
        fr = "Avis de confidentialité",
        ja = "プライバシーに関するお知らせ",
        ko = "개인정보보호 공지",
        zh = "隐私声明",
        tw = "隱私通知",
        ar = null
    )
    /**
     * Because the class is sealed, a when over StringKey without an else branch must name every
     * key. Adding a key breaks such expressions until they handle it. zh and tw carry the same
     * text here, but both are still required.
     */
    data object AccountPrivacyView: StringKey(
        en = "View",
        de = "Anzeigen",
        es = "Ver",
        fr = "Vue",
        ja = "表示",
        ko = "보기",
        zh = "查看",
        tw = "查看",
        ar = null
    )
    /**
     * As a data object, this key has a single instance, equals only itself and prints as its own
     * name, for example "AccountRestoreContinue", whatever its texts are.
     */
    data object AccountRestoreContinue: StringKey(
        en = "Continue",
        de = "Weiter",
        es = "Continuar",
        fr = "Continuer",
        ja = "継続",
        ko = "계속",
        zh = "继续",
        tw = "繼續",
        ar = null
    )
    /**
     * ar is null for every key in this region, so an Arabic lookup here always gets null and the
     * caller has to pick a fallback text.
     */
    data object AccountRestoreFailureMessage: StringKey(
        en = "We couldn't find any purchases to restore on this account. If you think this is a mistake, please contact support.",
        de = "Wir konnten keine Käufe finden, die auf diesem Konto wiederhergestellt werden können. Wenn Sie glauben, dass dies ein Fehler ist, wenden Sie sich bitte an den Support.",
        es = "No pudimos encontrar ninguna compra para restaurar en esta cuenta. Si cree que esto es un error, por favor póngase en contacto con el soporte técnico.",
        fr = "Nous n'avons trouvé aucun achat à restaurer sur ce compte. Si vous pensez qu'il s'agit d'une erreur, veuillez contacter l'assistance.",
        ja = "このアカウントで復元できる購入履歴が見つかりませんでした。これが間違いであると思われる場合は、サポートにお問い合わせください。",
        ko = "이 계정에서 복구할 구매 내역을 찾을 수 없습니다. 오류라고 생각되시면 고객 지원에 문의해 주세요.",
        zh = "我们在此账户上找不到任何可恢复的购买。如果您认为这是一个错误，请联系支持。",
        tw = "我們在此帳戶中找不到任何可還原的購買項目。如果您認為這是一個錯誤，請聯絡支援團隊。",
        ar = null
    )
    data object AccountRestoreFailureTitle: StringKey(
        en = "Nothing to restore",
        de = "Nichts wiederherzustellen",
        es = "Nada que restaurar",
        fr = "Rien à restaurer",
        ja = "復元するものはありません",
        ko = "복원할 항목 없음",
        zh = "没有可恢复的内容",
        tw = "無可還復",
        ar = null
    )
    data object AccountRestorePurchase: StringKey(
        en = "Restore purchase",
        de = "Käufe wiederherstellen",
        es = "Restaurar compras",
        fr = "Restaurer les achats",
        ja = "購入の復元",
        ko = "구매 내역 복원",
        zh = "恢复购买",
        tw = "恢復購買",
        ar = null
    )
    data object AccountRestoreSuccessTitle: StringKey(
        en = "Purchase restored",
        de = "Kauf wiederhergestellt",
        es = "Compra restaurada",
        fr = "Achat restauré",
        ja = "購入が復元されました",
        ko = "구매 복원 완료",
        zh = "已恢复购买",
        tw = "已恢復購買",
        ar = null
    )
    data object AccountStopDataCollectionConfirmBack: StringKey(
        en = "Go back",
        de = "Zurück",
        es = "Atrás",
        fr = "Retour",
        ja = "戻る",
        ko = "뒤로 가기",
        zh = "返回",
        tw = "返回",
        ar = null
    )
    /**
     * Texts are kept exactly as written. This class has no code that trims, formats or fills in
     * values, so any placeholder or spacing shows up as is.
     */
    data object AccountStopDataCollectionConfirmMessage: StringKey(
        en = "If you stop data collection, previously collected data on your activity screen will no longer be available. Data collection can be resumed later, but past data cannot be restored.",
        de = "Wenn Sie die Datenerfassung beenden, sind die zuvor erfassten Daten auf Ihrem Aktivitätsbildschirm nicht mehr verfügbar. Die Datenerfassung kann später wieder aufgenommen werden, aber frühere Daten können nicht wiederhergestellt werden.",
        es = "Si detienes la recopilación de datos, los datos recopilados previamente en tu pantalla de actividad ya no estarán disponibles. La recopilación de datos se puede reanudar más tarde, pero los datos anteriores no se pueden restaurar.",
        fr = "Si vous arrêtez la collecte de données, les données précédemment collectées sur votre écran d'activité ne seront plus disponibles. La collecte de données pourra être reprise plus tard, mais les données passées ne pourront pas être restaurées.",
        ja = "データ収集を停止すると、アクティビティ画面の以前に収集されたデータは利用できなくなります。データ収集は後で再開できますが、過去のデータを復元することはできません。",
        ko = "데이터 수집을 중단하면 이전에 활동 화면에 수집된 데이터를 더 이상 사용할 수 없습니다. 데이터 수집은 나중에 재개할 수 있지만 과거 데이터는 복구할 수 없습니다.",
        zh = "如果您停止数据收集，此前在活动屏幕上收集的数据将不再可用。此后可以恢复数据收集，但无法恢复过去的数据。",
        tw = "如果您停止收集資料，先前在活動畫面上收集的資料將無法再使用。稍後可恢復收集資料，但無法復原以往的資料。",
        ar = null
    )
    data object AccountStopDataCollectionConfirmStop: StringKey(
        en = "Stop data collection",
        de = "Datenerfassung beenden",
        es = "Detener la recopilación de datos",
        fr = "Arrêter la collecte de données",
        ja = "データ収集を停止",
        ko = "데이터 수집 중단",
        zh = "停止数据收集",
        tw = "停止資料收集",
        ar = null
    )
    // endregion
}
