package com.dralanex.home.shared.ui.resource

/**
 * Every key is a singleton carrying its text for all eight locales. No parameter has a default, so
 * adding a locale means adding an argument to every object below, and a missing translation fails
 * to compile. The fields are var, so assigning one changes that text for every reader of the
 * object for the rest of the process. Because the class is sealed, a when over StringKey can cover
 * all keys without an else branch.
 */
sealed class StringKey(
    var en: String,

    var de: String,

    var es: String,

    var fr: String,

    var ja: String,

    var ko: String,

    var zh_CN: String,

    var zh_TW: String,
) {
    // account
    data object AccountDataCollectionTitle : StringKey(
        en = "Piano usage data collection",
        de = "Datensammlung zur Klaviernutzung",
        es = "Recopilación de datos de uso del piano",
        fr = "Collecte des données d'utilisation du piano",
        ja = "ピアノ利用データ収集",
        ko = "피아노 이용 데이터 수집",
        zh_CN = "钢琴使用数据收集",
        zh_TW = "鋼琴使用資料收集",
    )

    /**
     * As a data object, toString yields the object name, for example
     * "AccountDataCollectionDescription", not any of the localized texts.
     */
    data object AccountDataCollectionDescription : StringKey(
        en = "The data will be used for product improvement and features such as your activity stats.",
        de = "Die Daten werden zur Produktverbesserung und für Funktionen wie deine Aktivitätsstatistiken verwendet.",
        es = "Los datos se utilizarán para mejorar el producto y para funciones como tus estadísticas de actividad.",
        fr = "Les données seront utilisées pour l'amélioration du produit et pour des fonctionnalités telles que vos statistiques d'activité.",
        ja = "データは製品の改善や、アクティビティの統計などの機能に使用されます。",
        ko = "이 데이터는 제품 개선 및 회원님의 활동 통계와 같은 기능에 사용됩니다.",
        zh_CN = "这些数据将用于产品改进以及您的活动统计等功能。",
        zh_TW = "這些資料將用於產品改進以及您的活動統計資料等功能。"
    )

    data object AccountDeleteTitle : StringKey(
        en = "Delete account",
        de = "Konto löschen",
        es = "Eliminar cuenta",
        fr = "Supprimer le compte",
        ja = "アカウントを削除",
        ko = "계정 삭제",
        zh_CN = "删除账号",
        zh_TW = "刪除帳戶"
    )

    data object AccountDeleteDescription : StringKey(
        en = "Please be aware that the deletion of your account cannot be reversed",
        de = "Bitte beachte, dass die Löschung deines Kontos nicht rückgängig gemacht werden kann.",
        es = "Por favor, ten en cuenta que la eliminación de tu cuenta no se puede revertir.",
        fr = "Veuillez noter que la suppression de votre compte est irréversible.",
        ja = "アカウントの削除は元に戻すことができませんので、ご了承ください。",
        ko = "계정을 삭제하면 되돌릴 수 없으니 주의하세요.",
        zh_CN = "请注意，您的账号在删除后无法撤消。",
        zh_TW = "請注意，帳戶刪除後將無法復原。"
    )

    data object AccountDeleteError : StringKey(
        en = "Something went wrong. Please try again.",
        de = "Etwas ist schiefgelaufen. Bitte versuche es erneut.",
        es = "Algo salió mal. Por favor, inténtalo de nuevo.",
        fr = "Quelque chose s'est mal passé. Veuillez réessayer.",
        ja = "問題が発生しました。もう一度お試しください。",
        ko = "문제가 발생했습니다. 다시 시도해 주세요.",
        zh_CN = "出错了，请重新尝试。",
        zh_TW = "出錯了。請再試一次。"
    )

    data object AccountEmailLabel : StringKey(
        en = "Email",
        de = "E-Mail",
        es = "Correo electrónico",
        fr = "E-mail",
        ja = "メール",
        ko = "이메일",
        zh_CN = "电子邮箱",
        zh_TW = "電子郵件"
    )

    data object AccountEmailUnavailable : StringKey(
        en = "Something went wrong, email is currently unavailable",
        de = "Etwas ist schiefgelaufen, E-Mail ist derzeit nicht verfügbar.",
        es = "Algo salió mal, el correo electrónico no está disponible actualmente.",
        fr = "Une erreur est survenue, l'e-mail est actuellement indisponible.",
        ja = "問題が発生しました。現在メールはご利用いただけません。",
        ko = "오류가 발생했습니다. 현재 이메일을 사용할 수 없습니다.",
        zh_CN = "出错了，电子邮件目前不可用。",
        zh_TW = "出錯了，目前無法使用電子郵件。"
    )

    data object AccountDeleteConfirmTitle : StringKey(
        en = "Are you sure you want to delete your account?",
        de = "Willst du dein Konto wirklich löschen?",
        es = "¿Seguro que quieres borrar tu cuenta?",
        fr = "Voulez-vous vraiment supprimer votre compte ?",
        ja = "アカウントを削除してよろしいですか？",
        ko = "정말로 계정을 삭제하시겠습니까?",
        zh_CN = "您确定要删除您的帐户吗？",
        zh_TW = "您確定要刪除帳戶嗎？"
    )

    data object AccountDeleteConfirmDelete : StringKey(
        en = "Delete",
        de = "Löschen",
        es = "Eliminar",
        fr = "Supprimer",
        ja = "削除",
        ko = "삭제",
        zh_CN = "删除",
        zh_TW = "刪除"
    )

    /**
     * zh_CN and zh_TW hold the same text here, but both must still be passed because neither is
     * derived from the other.
     */
    data object AccountDeleteConfirmGoBack : StringKey(
        en = "Go back",
        de = "Zurück",
        es = "Atrás",
        fr = "Retour",
        ja = "戻る",
        ko = "뒤로 가기",
        zh_CN = "返回",
        zh_TW = "返回"
    )

    /**
     * Keys are grouped by the prefix of their name under section comments such as the account one
     * above, so new keys belong beside others with the same prefix.
     */
    data object AccountLogout : StringKey(
        en = "Logout",
        de = "Abmelden",
        es = "Cerrar sesión",
        fr = "Déconnexion",
        ja = "ログアウト",
        ko = "로그아웃",
        zh_CN = "退出",
        zh_TW = "登出"
    )

    data object AccountManageSubscription : StringKey(
        en = "Manage subscription",
        de = "Abonnement verwalten",
        es = "Gestionar suscripción",
        fr = "Gérer l'abonnement",
        ja = "サブスクリプションを管理",
        ko = "구독 관리",
        zh_CN = "管理订阅",
        zh_TW = "管理訂閱"
    )

}
