package com.dralanex.home.shared.ui.resource

// Localized string keys. Each object passes its translations to the StringKey
// constructor in the order en, de, es, fr, ja, ko, zhCn, zhTw, followed by extra.
sealed class StringKey(
    val en: String,
    val de: String,
    val es: String,
    val fr: String,
    val ja: String,
    val ko: String,
    val zhCn: String,
    val zhTw: String,
    open val extra: String?,
) {

    /**
     * A plain object rather than a StringKey, so it only groups its members, which are reached as
     * StringKey.SMP.<Name>. Because each member is a data object, its toString and equality come
     * from the object's simple name.
     */
    object SMP {

        /**
         * All eight translations are positional and share the String type, so a swapped pair still
         * compiles and shows the wrong language. Only extra is named. This text and the Google
         * Play variant below differ only in the store and settings names, so edits to the shared
         * sentences belong in both.
         */
        data object AccountDeleteConfirmMessageAppStore : StringKey(
            "We will forward you to Roland Cloud for account deletion. Please be aware that if you subscribed in the App Store, this will not cancel your Piano Sphere Premium subscription with Apple. You need to do this via the Apple settings (more info in the FAQs).",
            "Wir leiten dich zur Kontolöschung an Roland Cloud weiter. Bitte beachte, dass ein evtl. Abo im App Store durch das Löschen deines Kontos nicht beendet wird. Du musst dies über die Apple-Einstellungen tun (mehr Infos findest du in den FAQs).",
            "Te redirigiremos a Roland Cloud para la eliminación de la cuenta. Por favor, ten en cuenta que si te suscribiste en la App Store, esto no cancelará tu suscripción a Piano Sphere Premium con Apple. Debes hacerlo a través de la configuración de Apple (más información en las preguntas frecuentes).",
            "Nous vous redirigerons vers Roland Cloud pour la suppression de votre compte. Veuillez noter que si vous vous êtes abonné dans l'App Store, cela n'annulera pas votre abonnement Piano Sphere Premium auprès d'Apple. Vous devez le faire via les paramètres d'Apple (plus d'informations dans la FAQ).",
            "アカウント削除手続きのため、Roland Cloudへご案内します。App Storeで定期購入されている場合、この操作ではAppleのPiano Sphere Premiumの定期購入は解約されませんのでご注意ください。解約はAppleの設定から行う必要があります（詳細はFAQをご確認ください）。",
            "계정 삭제를 위해 Roland Cloud로 안내해 드립니다. App Store를 통해 구독하신 경우, 계정을 삭제해도 Apple의 Piano Sphere Premium 구독은 취소되지 않으니 주의하시기 바랍니다. 이는 Apple 설정에서 직접 취소하셔야 합니다(자세한 내용은 FAQ를 확인해 주세요).",
            "我们将为您转接至 Roland Cloud 以进行账号删除。请注意，如果您是在 App Store 中订阅的，这不会取消您与 Apple 订阅的 Piano Sphere Premium。您需要通过 Apple 设置来执行此操作（更多信息请参阅常见问题解答）。",
            "我們將為您轉接至 Roland Cloud 以進行帳戶刪除。請注意，如果您已透過 App Store 訂閱，這不會取消您向 Apple 訂閱的 Piano Sphere Premium。您需要透過 Apple 設定來執行此操作（更多資訊請參閱常見問題解答）。",
            extra = null,
        )

        /**
         * Google Play counterpart of the App Store message above. The shared sentences must stay
         * worded alike across the two objects in every locale.
         */
        data object AccountDeleteConfirmMessagePlayStore : StringKey(
            "We will forward you to Roland Cloud for account deletion. Please be aware that if you subscribed via Google Play, this will not cancel your Piano Sphere Premium subscription with Google. You need to do this via the Google Play settings (more info in the FAQs).",
            "Wir leiten dich zur Kontolöschung an Roland Cloud weiter. Bitte beachte, dass ein evtl. Abo bei Google Play durch das Löschen deines Kontos nicht beendet wird. Du musst dies über die Google Play-Einstellungen tun (mehr Infos findest du in den FAQs).",
            "Te redirigiremos a Roland Cloud para la eliminación de la cuenta. Por favor, ten en cuenta que si te suscribiste a través de Google Play, esto no cancelará tu suscripción a Piano Sphere Premium con Google. Debes hacerlo a través de la configuración de Google Play (más información en las preguntas frecuentes).",
            "Nous vous redirigerons vers Roland Cloud pour la suppression de votre compte. Veuillez noter que si vous vous êtes abonné via Google Play, cela n'annulera pas votre abonnement Piano Sphere Premium auprès de Google. Vous devez le faire via les paramètres de Google Play (plus d'informations dans la FAQ).",
            "アカウント削除手続きのため、Roland Cloudへご案内します。Google Playで定期購入されている場合、この操作ではGoogleのPiano Sphere Premiumの定期購入は解約されませんのでご注意ください。解約はGoogle Playの設定から行う必要があります（詳細はFAQをご確認ください）。",
            "계정 삭제를 위해 Roland Cloud로 안내해 드립니다. Google Play를 통해 구독하신 경우, 계정을 삭제해도 Google의 Piano Sphere Premium 구독은 취소되지 않으니 주의하시기 바랍니다. 이는 Google Play 설정에서 직접 취소하셔야 합니다(자세한 내용은 FAQ를 확인해 주세요).",
            "我们将为您转接至 Roland Cloud 以进行账号删除。请注意，如果您已通过 Google Play 订阅，这不会取消您与 Google 订阅的 Piano Sphere Premium。您需要通过 Google Play 设置来执行此操作（更多信息请参阅常见问题解答）。",
            "我們將為您轉接至 Roland Cloud 以進行帳戶刪除。請注意，如果您已透過 Google Play 訂閱，這不會取消您向 Google 訂閱的 Piano Sphere Premium。您需要透過 Google Play 設定來執行此操作（更多資訊請參閱常見問題解答）。",
            extra = null,
        )

        /**
         * Pairs with the title object below, and both name the same screen entry.
         */
        data object AccountLicenseNoticesDescription : StringKey(
            "Open source and third-party software licenses used in this app",
            "Open-Source- und Drittanbieter-Softwarelizenzen, die in dieser App verwendet werden",
            "Licencias de software de código abierto y de terceros utilizadas en esta aplicación",
            "Licences des logiciels open source et tiers utilisés dans cette application",
            "このアプリで使用しているオープンソースおよびサードパーティソフトウェアのライセンス",
            "이 앱에서 사용된 오픈 소스 및 서드파티 소프트웨어 라이선스",
            "本应用使用的开源和第三方软件许可",
            "本應用程式使用的開源與第三方軟體授權",
            extra = null,
        )

        data object AccountLicenseNoticesTitle : StringKey(
            "License Notices",
            "Lizenzhinweise",
            "Avisos de licencia",
            "Mentions de licence",
            "ライセンス表示",
            "라이선스 고지",
            "许可声明",
            "授權聲明",
            extra = null,
        )

        /**
         * The zhCn slot renders the tier name in Chinese, while the other seven keep it in Latin
         * script.
         */
        data object AccountRestoreSuccessMessage : StringKey(
            "Your Piano Sphere Premium access has been restored.",
            "Ihr Piano Sphere Premium-Zugang wurde wiederhergestellt.",
            "Tu acceso a Piano Sphere Premium ha sido restaurado.",
            "Votre accès Piano Sphere Premium a été restauré.",
            "Piano Sphere Premiumへのアクセスが復元されました。",
            "Piano Sphere Premium 액세스가 복원되었습니다.",
            "您的 Piano Sphere 高级会员使用权限已恢复。",
            "您的 Piano Sphere Premium 存取權限已恢復。",
            extra = null,
        )

        data object AccountScreenTitle : StringKey(
            "Account Settings",
            "Kontoeinstellungen",
            "Ajustes de cuenta",
            "Paramètres du compte",
            "アカウント設定",
            "계정 설정",
            "账户设置",
            "帳戶設定",
            extra = null,
        )

        /**
         * All eight slots hold the same Japanese text, so every locale shows this label
         * untranslated. Changing one slot alone makes the locales diverge.
         */
        data object AccountSpecifiedCommercialTransactionsAction : StringKey(
            "表示",
            "表示",
            "表示",
            "表示",
            "表示",
            "表示",
            "表示",
            "表示",
            extra = null,
        )

        /**
         * As with the action label above, the identical Japanese title is repeated in every locale
         * slot, including en.
         */
        data object AccountSpecifiedCommercialTransactionsTitle : StringKey(
            "特定商取引法に基づく表示",
            "特定商取引法に基づく表示",
            "特定商取引法に基づく表示",
            "特定商取引法に基づく表示",
            "特定商取引法に基づく表示",
            "特定商取引法に基づく表示",
            "特定商取引法に基づく表示",
            "特定商取引法に基づく表示",
            extra = null,
        )

    }
}
