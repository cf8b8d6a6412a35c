/*
 * Holds every user-facing text of the app as a singleton subclass of one sealed class, with eight
 * language slots per key. Each key passes all eight texts to the shared constructor, and plain
 * nested objects such as LessonAssessment, Questionnaire, SMP and WelcomeScreen only group related
 * keys under a longer qualified name. Some texts carry tokens in braces or angle brackets, such as
 * {count}, {percent}, {date}, {time}, <tcs> and <logo>, which are kept verbatim in every slot and
 * filled in by other code. Nothing here picks a language, formats a value or substitutes a token;
 * callers read the slot they need from the key they name.
 */
package com.dralanex.home.shared.ui.resource

/**
 * The constructor has no default values, so a new key compiles only once all eight texts are
 * given. The slots are var, and each key is a single object shared by the whole process, so
 * assigning a slot at runtime changes that text for every later reader. The property names follow
 * language tags, with an underscore in the two Chinese variants, and reading a property is the
 * only way a text is taken out here.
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
     * Body text for the AccountDataCollectionTitle heading. Unlike that title, every entry is a
     * full sentence with closing punctuation: a period in the Latin-script entries and in ko, a
     * full-width full stop in ja, zh_CN and zh_TW.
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

    /**
     * Heading for the deletion section. The confirmation dialog uses its own keys
     * (AccountDeleteConfirmTitle, AccountDeleteConfirmDelete, AccountDeleteConfirmGoBack), so
     * rewording this heading does not change the dialog.
     */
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

    /**
     * Warning that deletion cannot be undone. The generated toString of a data object returns only
     * the object's name, so logging this key prints AccountDeleteDescription, not any of its eight
     * texts.
     */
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

    /**
     * Retry message for a failed deletion. ErrorViewTitle and ErrorViewDescription hold similar
     * generic wording as separate keys, so editing this text leaves those unchanged, and the
     * reverse also holds.
     */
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

    /**
     * Field label with no trailing colon or other punctuation in any of the eight entries. Any
     * separator between the label and the address shown after it is not part of this text.
     */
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

    /**
     * Full-sentence text for the email row when no address can be shown. It is much longer than
     * AccountEmailLabel, so it needs room for a whole sentence rather than a label-sized slot.
     */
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

    /**
     * Question heading of the delete confirmation. Every entry ends with a question mark,
     * full-width in ja, zh_CN and zh_TW and plain in the others.
     */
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

    /**
     * Destructive confirm action of the delete dialog. It is a separate key from generic buttons
     * such as Yes or SongSearchCloseButton, so its wording can change without affecting them.
     */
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
     * Way out of the delete dialog. AccountStopDataCollectionConfirmBack holds the same eight
     * texts but is a distinct object: editing one does not update the other, and a when branch on
     * one never matches the other.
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
     * Sign-out label. The two Chinese slots use different words for the action, which shows that
     * zh_CN and zh_TW are written separately rather than converted from one another.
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

    /**
     * Label for managing an existing subscription. Buying is covered by PaywallCta and FreeTrial,
     * which are separate keys with their own wording.
     */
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

    // region account
    data object AccountPrivacyNoticeDescription: StringKey(
        en = "How we collect and use your personal data to provide a customized learning experience",
        de = "Wie wir deine persönlichen Daten erfassen, um dir ein maßgeschneidertes Lernerlebnis zu bieten",
        es = "Cómo usamos tus datos personales para proporcionar una experiencia de aprendizaje personalizada.",
        fr = "Notre manière d'utiliser vos données personnelles pour vous offrir une experience d'apprentissage personnalisée.",
        ja = "お客様の個人データをどのように収集・使用して、カスタマイズされた学習体験を提供するか。",
        ko = "맞춤형 학습 경험을 제공하기 위해 회원님의 개인 데이터를 수집하고 활용하는 방법입니다.",
        zh_CN = "我们如何收集和使用您的个人数据来提供定制的学习体验。",
        zh_TW = "我們如何收集與使用您的個人資料，以提供量身打造的學習體驗。",
    )
    /**
     * Heading that the AccountPrivacyNoticeDescription key, declared just above it, explains. The
     * order of declarations has no effect at runtime because nothing in this class iterates over
     * its keys.
     */
    data object AccountPrivacyNoticeTitle: StringKey(
        en = "Privacy notice",
        de = "Datenschutzrichtlinie",
        es = "Aviso de privacidad",
        fr = "Avis de confidentialité",
        ja = "プライバシーに関するお知らせ",
        ko = "개인정보보호 공지",
        zh_CN = "隐私声明",
        zh_TW = "隱私通知",
    )
    /**
     * Because the class is sealed, a when over StringKey without an else branch must name every
     * key. Adding a key breaks such expressions until they handle it. zh_CN and zh_TW carry the same
     * text here, but both are still required.
     */
    data object AccountPrivacyView: StringKey(
        en = "View",
        de = "Anzeigen",
        es = "Ver",
        fr = "Vue",
        ja = "表示",
        ko = "보기",
        zh_CN = "查看",
        zh_TW = "查看",
    )
    /**
     * Continue button after a restore attempt. ContinueButton further down uses different wording
     * in de and ja, so the two keys cannot replace each other without changing the visible text.
     */
    data object AccountRestoreContinue: StringKey(
        en = "Continue",
        de = "Weiter",
        es = "Continuar",
        fr = "Continuer",
        ja = "継続",
        ko = "계속",
        zh_CN = "继续",
        zh_TW = "繼續",
    )
    /**
     * Body of the restore-failure dialog, paired with AccountRestoreFailureTitle. de and es
     * address the reader formally here, while AccountDeleteDescription uses the informal form, so
     * the register is set separately for each entry and not by language.
     */
    data object AccountRestoreFailureMessage: StringKey(
        en = "We couldn't find any purchases to restore on this account. If you think this is a mistake, please contact support.",
        de = "Wir konnten keine Käufe finden, die auf diesem Konto wiederhergestellt werden können. Wenn Sie glauben, dass dies ein Fehler ist, wenden Sie sich bitte an den Support.",
        es = "No pudimos encontrar ninguna compra para restaurar en esta cuenta. Si cree que esto es un error, por favor póngase en contacto con el soporte técnico.",
        fr = "Nous n'avons trouvé aucun achat à restaurer sur ce compte. Si vous pensez qu'il s'agit d'une erreur, veuillez contacter l'assistance.",
        ja = "このアカウントで復元できる購入履歴が見つかりませんでした。これが間違いであると思われる場合は、サポートにお問い合わせください。",
        ko = "이 계정에서 복구할 구매 내역을 찾을 수 없습니다. 오류라고 생각되시면 고객 지원에 문의해 주세요.",
        zh_CN = "我们在此账户上找不到任何可恢复的购买。如果您认为这是一个错误，请联系支持。",
        zh_TW = "我們在此帳戶中找不到任何可還原的購買項目。如果您認為這是一個錯誤，請聯絡支援團隊。",
    )
    /**
     * Short title for the failure case. The explanation lives in AccountRestoreFailureMessage, so
     * this text stays a short phrase with no closing punctuation in any entry.
     */
    data object AccountRestoreFailureTitle: StringKey(
        en = "Nothing to restore",
        de = "Nichts wiederherzustellen",
        es = "Nada que restaurar",
        fr = "Rien à restaurer",
        ja = "復元するものはありません",
        ko = "복원할 항목 없음",
        zh_CN = "没有可恢复的内容",
        zh_TW = "無可還復",
    )
    /**
     * Action label that starts a restore. en uses the singular word, while de, es and fr use the
     * plural for purchases.
     */
    data object AccountRestorePurchase: StringKey(
        en = "Restore purchase",
        de = "Käufe wiederherstellen",
        es = "Restaurar compras",
        fr = "Restaurer les achats",
        ja = "購入の復元",
        ko = "구매 내역 복원",
        zh_CN = "恢复购买",
        zh_TW = "恢復購買",
    )
    /**
     * Success title. Its message counterpart, AccountRestoreSuccessMessage, is nested in SMP, so
     * the two halves of the pair are referenced through different qualified names.
     */
    data object AccountRestoreSuccessTitle: StringKey(
        en = "Purchase restored",
        de = "Kauf wiederhergestellt",
        es = "Compra restaurada",
        fr = "Achat restauré",
        ja = "購入が復元されました",
        ko = "구매 복원 완료",
        zh_CN = "已恢复购买",
        zh_TW = "已恢復購買",
    )
    /**
     * Same eight texts as AccountDeleteConfirmGoBack, kept as a separate object so the
     * stop-collection dialog can change its wording on its own. An exhaustive when over StringKey
     * must name both keys.
     */
    data object AccountStopDataCollectionConfirmBack: StringKey(
        en = "Go back",
        de = "Zurück",
        es = "Atrás",
        fr = "Retour",
        ja = "戻る",
        ko = "뒤로 가기",
        zh_CN = "返回",
        zh_TW = "返回",
    )
    /**
     * Main message of the stop-collection dialog, two sentences in every entry: first that earlier
     * data becomes unavailable, then that collection can resume without restoring it. If the
     * opt-out flow elsewhere comes to behave differently, all eight entries need rewording
     * together.
     */
    data object AccountStopDataCollectionConfirmMessage: StringKey(
        en = "If you stop data collection, previously collected data on your activity screen will no longer be available. Data collection can be resumed later, but past data cannot be restored.",
        de = "Wenn Sie die Datenerfassung beenden, sind die zuvor erfassten Daten auf Ihrem Aktivitätsbildschirm nicht mehr verfügbar. Die Datenerfassung kann später wieder aufgenommen werden, aber frühere Daten können nicht wiederhergestellt werden.",
        es = "Si detienes la recopilación de datos, los datos recopilados previamente en tu pantalla de actividad ya no estarán disponibles. La recopilación de datos se puede reanudar más tarde, pero los datos anteriores no se pueden restaurar.",
        fr = "Si vous arrêtez la collecte de données, les données précédemment collectées sur votre écran d'activité ne seront plus disponibles. La collecte de données pourra être reprise plus tard, mais les données passées ne pourront pas être restaurées.",
        ja = "データ収集を停止すると、アクティビティ画面の以前に収集されたデータは利用できなくなります。データ収集は後で再開できますが、過去のデータを復元することはできません。",
        ko = "데이터 수집을 중단하면 이전에 활동 화면에 수집된 데이터를 더 이상 사용할 수 없습니다. 데이터 수집은 나중에 재개할 수 있지만 과거 데이터는 복구할 수 없습니다.",
        zh_CN = "如果您停止数据收集，此前在活动屏幕上收集的数据将不再可用。此后可以恢复数据收集，但无法恢复过去的数据。",
        zh_TW = "如果您停止收集資料，先前在活動畫面上收集的資料將無法再使用。稍後可恢復收集資料，但無法復原以往的資料。",
    )
    /**
     * Destructive confirm button of the stop-collection dialog.
     * AccountStopDataCollectionConfirmBack is the way out and
     * AccountStopDataCollectionConfirmTitle is the question it answers.
     */
    data object AccountStopDataCollectionConfirmStop: StringKey(
        en = "Stop data collection",
        de = "Datenerfassung beenden",
        es = "Detener la recopilación de datos",
        fr = "Arrêter la collecte de données",
        ja = "データ収集を停止",
        ko = "데이터 수집 중단",
        zh_CN = "停止数据收集",
        zh_TW = "停止資料收集",
    )
    // endregion

    data object AccountTabAccount :
        StringKey(
        en = "Account",
        de = "Konto",
        es = "Cuenta",
        fr = "Compte",
        ja = "アカウント",
        ko = "계정",
        zh_CN = "账号",
        zh_TW = "帳戶",
    )

    /**
     * Tab label. The en text of ActivityStatsOptedOutCta repeats these exact words, so renaming
     * the en label here calls for the same change there.
     */
    data object AccountTabDataAndLegal : StringKey(
        en = "Data & Legal",
        de = "Daten & Rechtliches",
        es = "Datos y aspectos legales",
        fr = "Données et mentions légales",
        ja = "データと法的情報",
        ko = "데이터 및 법적 정보",
        zh_CN = "数据与法律信息",
        zh_TW = "資料與法律資訊",
    )

    /**
     * Question heading of the stop-collection dialog. It is declared after the tab keys rather
     * than in the region with its button and message, and that placement has no effect on
     * behaviour.
     */
    data object AccountStopDataCollectionConfirmTitle : StringKey(
        en = "Do you want to stop piano usage data collection?",
        de = "Möchten Sie die Erfassung von Piano-Nutzungsdaten beenden?",
        es = "¿Desea detener la recopilación de datos de uso de piano?",
        fr = "Voulez-vous arrêter la collecte des données d'utilisation du piano ?",
        ja = "ピアノの使用状況データの収集を停止しますか？",
        ko = "피아노 사용 데이터 수집을 중단하시겠습니까?",
        zh_CN = "您想停止钢琴使用数据收集吗？",
        zh_TW = "您是否要停止收集鋼琴使用數據？",
    )

    /** Shown when loading the telemetry preferences fails. */
    data object AccountTelemetryRefreshError : StringKey(
        en = "Unable to load your preferences, please try again later.",
        de = "Ihre Einstellungen konnten nicht geladen werden. Bitte versuchen Sie es später noch einmal.",
        es = "No se pudieron cargar tus preferencias, por favor inténtalo de nuevo más tarde.",
        fr = "Impossible de charger vos préférences, veuillez réessayer plus tard.",
        ja = "設定を読み込めませんでした。後ほどもう一度お試しください。",
        ko = "설정을 불러올 수 없습니다. 나중에 다시 시도해 주세요.",
        zh_CN = "无法加载您的偏好设置，请稍后再试。",
        zh_TW = "無法載入您的偏好設定，請稍後再試。",
    )

    /** Shown when updating the telemetry preferences fails. */
    data object AccountTelemetryError : StringKey(
        en = "Unable to update your preferences, please try again later.",
        de = "Ihre Einstellungen konnten nicht aktualisiert werden. Bitte versuchen Sie es später noch einmal.",
        es = "No se pudieron actualizar tus preferencias, por favor inténtalo de nuevo más tarde.",
        fr = "Impossible de mettre à jour vos préférences, veuillez réessayer plus tard.",
        ja = "設定を更新できませんでした。後ほどもう一度お試しください。",
        ko = "설정을 업데이트할 수 없습니다. 나중에 다시 시도해 주세요.",
        zh_CN = "无法更新您的偏好设置，请稍后再试。",
        zh_TW = "無法更新您的偏好設定，請稍後再試。",
    )

    /** Shown when data collection was stopped but previously collected data could not be deleted. */
    data object AccountTelemetryLogDeletionError : StringKey(
        en = "Data collection has been stopped, but your previously collected piano usage data could not be deleted yet.",
        de = "Die Datenerfassung wurde gestoppt, aber Ihre zuvor erfassten Klaviernutzungsdaten konnten noch nicht gelöscht werden.",
        es = "La recopilación de datos se ha detenido, pero sus datos de uso del piano recopilados anteriormente no se han podido eliminar todavía.",
        fr = "La collecte de données a été arrêtée, mais vos données d'utilisation du piano précédemment collectées n'ont pas encore pu être supprimées.",
        ja = "データ収集は停止されましたが、以前に収集されたピアノの使用データはまだ削除できていません。",
        ko = "데이터 수집이 중단되었으나 이전에 수집된 피아노 사용 데이터는 아직 삭제되지 않았습니다.",
        zh_CN = "数据收集已停止，但您之前收集的钢琴使用数据尚未能删除。",
        zh_TW = "資料收集已停止，但您先前收集的鋼琴使用資料尚無法被刪除。",
    )

    /** Shown when opting out of telemetry fails, so data collection may still be ongoing. */
    data object AccountTelemetryOptOutError : StringKey(
        en = "We couldn't stop data collection, so your piano usage data may still be collected. Please try again.",
        de = "Wir konnten die Datenerfassung nicht stoppen, daher werden Ihre Klaviernutzungsdaten möglicherweise weiterhin erfasst. Bitte versuchen Sie es erneut.",
        es = "No pudimos detener la recopilación de datos, por lo que sus datos de uso del piano aún podrían recopilarse. Por favor, inténtelo de nuevo.",
        fr = "Nous n'avons pas pu arrêter la collecte de données, il se peut donc que vos données d'utilisation du piano soient toujours collectées. Veuillez réessayer.",
        ja = "データ収集を停止できなかったため、ピアノの使用データが引き続き収集される可能性があります。もう一度お試しください。",
        ko = "데이터 수집을 중지할 수 없으므로 피아노 사용 데이터가 계속 수집될 수 있습니다. 다시 시도해 주세요.",
        zh_CN = "我们无法停止数据收集，因此您的钢琴使用数据可能仍会被收集。请重试。",
        zh_TW = "我們無法停止資料收集，因此您的鋼琴使用數據可能仍會被收集。請再試一次。",
    )

    /** Fallback title for an unlocked achievement. */
    data object AchievementUnlockedFallbackTitle : StringKey(
        en = "You earned an achievement!",
        de = "Du hast einen Erfolg freigeschaltet!",
        es = "¡Has conseguido un logro!",
        fr = "Tu as débloqué un succès !",
        ja = "実績を獲得しました！",
        ko = "새로운 성취를 달성했어요!",
        zh_CN = "你获得了一项成就",
        zh_TW = "您獲得了一項成就",
    )

    /**
     * Body paired with AchievementUnlockedFallbackTitle. Each entry is one short line with closing
     * punctuation, a period or a full-width full stop.
     */
    data object AchievementUnlockedFallbackBody : StringKey(
        en = "Nice work — keep it up.",
        de = "Gut gemacht – mach weiter so.",
        es = "Buen trabajo, sigue así.",
        fr = "Beau travail, continue comme ça.",
        ja = "よくできました。この調子で続けましょう。",
        ko = "잘했어요. 이대로 계속해 보세요.",
        zh_CN = "做得很好，继续保持。",
        zh_TW = "做得很好，請繼續保持。",
    )

    /** Personal achievements section header. */
    data object AchievementsSectionTitle : StringKey(
        en = "Personal Achievements",
        de = "Persönliche Erfolge",
        es = "Logros personales",
        fr = "Succès personnels",
        ja = "あなたの実績",
        ko = "개인 성취",
        zh_CN = "个人成就",
        zh_TW = "個人成績",
    )

    /**
     * Subtitle placed under the AchievementsSectionTitle heading, written as one encouraging line
     * in each language.
     */
    data object AchievementsSectionSubtitle : StringKey(
        en = "Celebrate milestones you've unlocked along the way",
        de = "Feiere die Meilensteine, die du auf deinem Weg bereits erreicht hast",
        es = "Celebra los hitos que has alcanzado durante el camino",
        fr = "Retrouvez les récompenses que vous avez récupérées tout au long de votre progression.",
        ja = "これまでの成果を祝いましょう",
        ko = "여정을 따라 달성한 주요 성과를 축하하세요.",
        zh_CN = "庆祝你在音乐旅程中的每一个里程碑",
        zh_TW = "祝賀您一路解鎖一個又一個里程碑",
    )

    /**
     * Entry button to the activity screen. ja, zh_CN and zh_TW carry the same text as
     * ActivityStatsTitle, while en, de, es, fr and ko differ between the two keys, so one key
     * cannot be swapped for the other.
     */
    data object ActivityStatsEntryButton : StringKey(
        en = "Activity",
        de = "Aktivität",
        es = "Actividad",
        fr = "Activité",
        ja = "学習記録",
        ko = "활동",
        zh_CN = "练习记录",
        zh_TW = "練習紀錄",
    )

    /**
     * Heading of the empty activity state. It forms a set with ActivityStatsEmptyBody and
     * ActivityStatsEmptyCta, declared right after it.
     */
    data object ActivityStatsEmptyTitle : StringKey(
        en = "Your piano journey starts here",
        de = "Deine Piano-Reise startet jetzt",
        es = "Tu aventura con el piano empieza aquí",
        fr = "Votre voyage pianistique débute ici",
        ja = "ピアノの旅はここから始まります",
        ko = "피아노 여정이 여기서 시작됩니다.",
        zh_CN = "你的钢琴之旅从这里开始",
        zh_TW = "您的鋼琴之旅就從這裡開始",
    )

    data object ActivityStatsEmptyBody : StringKey(
        en = "Play your first session and your progress will appear here automatically \uD83E\uDDE1",
        de = "Spiel deine erste Session. Dein Fortschritt wird automatisch hier angezeigt \uD83E\uDDE1",
        es = "Toca tu primera sesión y tu progreso aparecerá aquí automáticamente \uD83E\uDDE1",
        fr = "Débutez votre première session et vos progrès apparaitront ici automatiquement \uD83E\uDDE1",
        ja = "最初の練習をすると、ここに進捗が自動的に表示されます🧡",
        ko = "첫 연주 세션을 시작하면 진행 상황이 여기에 자동으로 표시됩니다.\uD83E\uDDE1",
        zh_CN = "完成第一次练习后，练习进度将自动在此处显示 \uD83E\uDDE1",
        zh_TW = "完成您的第一次練習後，進度將會在此處自動顯示 \uD83E\uDDE1",
    )

    /**
     * Call to action of the empty state. ActivityStatsSyncingCta holds a similar invitation as a
     * separate key with its own wording.
     */
    data object ActivityStatsEmptyCta : StringKey(
        en = "Start playing",
        de = "Spiele jetzt",
        es = "Empezar a tocar",
        fr = "Commencez à jouer",
        ja = "練習を始める",
        ko = "연주 시작",
        zh_CN = "开始弹奏",
        zh_TW = "開始彈奏",
    )

    /**
     * Heading of the community comparison block. The brand name stays in Latin script in all eight
     * entries, and ja joins it to the next word with no space.
     */
    data object ActivityStatsCommunityTitle : StringKey(
        en = "Roland community",
        de = "Roland Community",
        es = "Comunidad Roland",
        fr = "Communauté Roland",
        ja = "Rolandコミュニティ",
        ko = "Roland 커뮤니티",
        zh_CN = "Roland 用户社区",
        zh_TW = "Roland 社群",
    )

    /**
     * Every entry already contains a percent sign, so code that fills {percent} must not add one.
     * With {percent} replaced by 10, en reads TOP 10% and ko reads 상위 10%. ja uses a full-width
     * percent sign and wraps the number in a longer phrase.
     */
    data object ActivityStatsCommunityTopPercent : StringKey(
        en = "TOP {percent}%",
        de = "TOP {percent}%",
        es = "TOP {percent}%",
        fr = "TOP {percent}%",
        ja = "上位 {percent}％ にランクイン",
        ko = "상위 {percent}%",
        zh_CN = "跻身前 {percent}%",
        zh_TW = "排名前 {percent}%",
    )

    /**
     * Caption matching ActivityStatsTierRegular. The three caption keys Occasional, Regular and
     * Dedicated mirror the three tier keys by name, and which one applies is decided outside this
     * class.
     */
    data object ActivityStatsCommunityCaptionRegular : StringKey(
        en = "You're playing more than most users this week \uD83C\uDF1F",
        de = "Du spielst mehr als die meisten User in dieser Woche \uD83C\uDF1F",
        es = "Estás tocando más que la mayoría de usuarios esta semana \uD83C\uDF1F",
        fr = "Vous avez joué plus souvent que la plupart des utilisateurs, cette semaine \uD83C\uDF1F",
        ja = "今週は多くのプレイヤーを上回るペースで演奏しています🌟",
        ko = "이번 주에는 대부분의 사용자보다 더 많이 연주하고 있습니다. \uD83C\uDF1F",
        zh_CN = "你本周的弹奏时长已超过大多数用户 \uD83C\uDF1F",
        zh_TW = "您本週的練習時間超過大多數使用者 \uD83C\uDF1F",
    )

    /**
     * Caption for the occasional tier. It is phrased as a basis for the ranking rather than as
     * praise, unlike the Regular and Dedicated captions.
     */
    data object ActivityStatsCommunityCaptionOccasional : StringKey(
        en = "Based on your playing time this week \uD83C\uDFB9",
        de = "Basierend auf deiner Spielzeit diese Woche \uD83C\uDFB9",
        es = "Por tiempo de práctica esta semana \uD83C\uDFB9",
        fr = "Selon votre temps de jeu cette semaine \uD83C\uDFB9",
        ja = "今週の演奏時間をもとに算出しています🎹",
        ko = "이번 주 연주 시간 기준 \uD83C\uDFB9",
        zh_CN = "基于你本周的弹奏时长 \uD83C\uDFB9",
        zh_TW = "基於您本週的練習時間 \uD83C\uDFB9",
    )

    /**
     * Caption for the dedicated tier. es attaches the escaped emoji with no space before it, while
     * the other seven put a space in between.
     */
    data object ActivityStatsCommunityCaptionDedicated : StringKey(
        en = "You're among the most committed players \uD83C\uDFC5",
        de = "Du gehörst zu den fleißigsten Spielern \uD83C\uDFC5",
        es = "Estás entre los intérpretes más aplicados\uD83C\uDFC5",
        fr = "Vous faites partie des pianistes les plus passionnés \uD83C\uDFC5",
        ja = "熱心に練習しているプレイヤーの上位に入っています🏅",
        ko = "가장 열정적인 연주자 중 한 명입니다. \uD83C\uDFC5",
        zh_CN = "你已成为最优秀的弹奏者之一 \uD83C\uDFC5",
        zh_TW = "您是其中最投入的玩家之一 \uD83C\uDFC5",
    )

    /**
     * Caption for when no ranking can be shown. en uses a typographic apostrophe, so a search for
     * the straight apostrophe will not find this text.
     */
    data object ActivityStatsCommunityUnavailableCaption : StringKey(
        en = "Everyone has their own pace. Music isn’t a race!",
        de = "Jeder lernt in seiner eigenen Geschwindigkeit. Musik ist kein Wettrennen!",
        es = "Cada uno va a su ritmo. ¡La música no es una carrera!",
        fr = "Chacun progresse à son rythme. La musique n'est pas un concours !",
        ja = "自分のペースで楽しもう。音楽は競争じゃありません。",
        ko = "누구에게나 자신만의 속도가 있습니다. 음악은 경쟁이 아니니까요!",
        zh_CN = "每个人都有属于自己的练琴节奏。音乐不是一场比赛！",
        zh_TW = "每個人都有自己的節奏。音樂不是比賽！",
    )

    /**
     * Short tag marking the start of a new week. It is paired with
     * ActivityStatsCommunityNewWeekCaption.
     */
    data object ActivityStatsCommunityNewWeekTag : StringKey(
        en = "New week starts",
        de = "Die neue Woche beginnt",
        es = "Empieza una nueva semana",
        fr = "Une nouvelle semaine commence",
        ja = "新しい週のはじまり",
        ko = "새로운 한 주의 시작",
        zh_CN = "开启新的一周",
        zh_TW = "新的一週開始了",
    )

    /**
     * Caption under the new-week tag. ja attaches the escaped emoji directly to the last word,
     * while the other seven put a space before it, and en uses a typographic apostrophe.
     */
    data object ActivityStatsCommunityNewWeekCaption : StringKey(
        en = "Welcome back! Let’s start where we left off \uD83C\uDFB6",
        de = "Willkommen zurück! Machen wir weiter wo wir beim letzten Mal aufgehört haben \uD83C\uDFB6",
        es = "¡Qué bueno que hayas vuelto! Sigamos por donde íbamos \uD83C\uDFB6",
        fr = "Bon retour parmi nous ! Reprenons là où nous nous sommes arrêtés \uD83C\uDFB6",
        ja = "おかえりなさい！前回の続きから始めましょう\uD83C\uDFB6",
        ko = "다시 오신 것을 환영합니다! 지난번에 멈춘 곳부터 시작해 볼까요 \uD83C\uDFB6",
        zh_CN = "欢迎回来！续写上次未完的乐章吧 \uD83C\uDFB6",
        zh_TW = "歡迎回來！讓我們從上次停下的地方繼續 \uD83C\uDFB6",
    )

    /**
     * The entries are grammatical fragments rather than the same word: es begins with de and zh_TW
     * with 的. How each joins the number it follows therefore depends on the language.
     */
    data object ActivityStatsCommunityPlayersUnit : StringKey(
        en = "players",
        de = "Spieler",
        es = "de intérpretes",
        fr = "pianistes",
        ja = "",
        ko = "연주자",
        zh_CN = "玩家行列",
        zh_TW = "的玩家",
    )

    /**
     * Banner message and CTA shown while the piano is offline.
     */

    data object ActivityStatsOfflineBanner : StringKey(
        en = "To see your data please ensure your piano is switched on and connected to wifi.",
        de = "Um deine Daten zu sehen, stelle sicher, dass dein Klavier eingeschaltet und mit dem WLAN verbunden ist.",
        es = "Para ver tus datos, asegúrate de que el piano esté encendido y conectado al Wi-Fi.",
        fr = "Pour voir vos données, assurez-vous que votre piano est allumé et connecté au Wi-Fi.",
        ja = "データを確認するには、ピアノの電源が入っており、Wi-Fiに接続されていることを確認してください。",
        ko = "데이터를 확인하려면 피아노의 전원이 켜져 있고 Wi-Fi에 연결되어 있는지 확인하세요.",
        zh_CN = "要查看数据，请确保钢琴已开启并连接到 Wi-Fi。",
        zh_TW = "若要查看資料，請確認鋼琴已開啟並連接至 Wi-Fi。",
    )

    /**
     * Button for the offline banner above it. de says WLAN instead of Wi-Fi, and zh_CN writes one
     * character between Wi and Fi as a Unicode escape, which must stay intact when edited.
     */
    data object ActivityStatsOfflineBannerCta : StringKey(
        en = "Connect to Wi-Fi",
        de = "Mit WLAN verbinden",
        es = "Conectar al Wi-Fi",
        fr = "Connexion au wi-fi",
        ja = "Wi-Fiに接続",
        ko = "Wi-Fi에 연결",
        zh_CN = "连接到 Wi\u2011Fi",
        zh_TW = "連線至 Wi-Fi",
    )

    /**
     * Info message asking the user to reconnect the piano.
     */

    data object ActivityStatsOfflineMessage : StringKey(
        en = "Reconnect your piano to start tracking again.",
        de = "Verbinde dein Klavier erneut, um mit dem Tracking fortzufahren.",
        es = "Vuelve a conectar el piano para seguir registrando tu actividad",
        fr = "Reconnectez votre piano pour reprendre le suivi.",
        ja = "ピアノを再接続して、記録を再開してください。",
        ko = "피아노를 다시 연결하여 기록을 재개하세요.",
        zh_CN = "重新连接钢琴以继续记录。",
        zh_TW = "重新連接鋼琴以繼續記錄。",
    )

    /**
     * Opted-out banner: the user has disabled data collection in the privacy settings.
     */

    data object ActivityStatsOptedOutHeadline : StringKey(
        en = "Your data collection is disabled",
        de = "Deine Datenerfassung ist deaktiviert",
        es = "La recopilación de datos está desactivada",
        fr = "La collecte de vos données est désactivée",
        ja = "データ収集が無効になっています",
        ko = "데이터 수집이 사용 중지되어 있습니다.",
        zh_CN = "数据收集功能已禁用。",
        zh_TW = "您的資料收集功能已停用",
    )

    /**
     * Message under ActivityStatsOptedOutHeadline. It tells the user where the setting lives, and
     * ActivityStatsOptedOutCta is the button that follows it.
     */
    data object ActivityStatsOptedOutMessage : StringKey(
        en = "To see your activity, please allow data collection in your privacy settings",
        de = "Bitte aktiviere die Datenerfassung in deinen Datenschutzeinstellungen, um deine Aktivitäten anzuzeigen",
        es = "Para ver tu actividad, permite la recopilación de datos en tus ajustes de privacidad",
        fr = "Pour visualiser votre activité, autorisez la collecte des données dans vos Réglages de confidentialité",
        ja = "学習記録を表示するには、プライバシー設定でデータ収集を有効にしてください。",
        ko = "활동 내역을 보려면 개인정보 설정에서 데이터 수집을 허용하세요.",
        zh_CN = "请在隐私设置中开启数据收集，以查看你的练习记录。",
        zh_TW = "若要查看您的活動紀錄，請在隱私權設定中允許資料收集",
    )

    /**
     * Button text of the opted-out banner. Only en names the tab exactly as AccountTabDataAndLegal
     * does; the other entries name a privacy or settings destination in their own words.
     */
    data object ActivityStatsOptedOutCta : StringKey(
        en = "Go to Data & Legal",
        de = "Zu den Daten",
        es = "Ir a privacidad",
        fr = "Aller dans les Réglages",
        ja = "プライバシー設定へ",
        ko = "개인정보 설정으로 이동",
        zh_CN = "打开隐私设置",
        zh_TW = "前往「隱私權」頁面",
    )

    /**
     * Note that the displayed stats are not real-time; they reflect activity up to
     * about 10 minutes ago. Most values start with a separator so the note can be
     * appended to another line directly.
     */

    data object ActivityStatsFreshnessNote : StringKey(
        en = " · stats reflect your piano activity up to ~10 min ago",
        de = " · Die Statistiken zeigen deine Piano-Aktivitäten der letzten ~10 Minuten",
        es = " · Las estadísticas reflejan tu actividad con el piano hasta hace unos 10 minutos",
        fr = ". Les stats reflètent votre activité au piano jusqu'à il y a environ 10 minutes",
        ja = "。約10分前までの演奏状況が反映されています",
        ko = " · 통계에는 약 10분 전까지의 피아노 활동이 반영됩니다.",
        zh_CN = "·最近的钢琴练习记录已同步至约 10 分钟前",
        zh_TW = " - 統計資料反映您截至 ~10 分鐘前的鋼琴活動",
    )

    // Playing-time headlines.

    data object ActivityStatsPlayingTimeHeadlineFirstSessionNewUser : StringKey(
        en = "Congrats on your first session 🧡",
        de = "Glückwunsch zu deiner ersten Session 🧡",
        es = "Enhorabuena por tu primera sesión 🧡",
        fr = "Félicitations pour votre première session 🧡",
        ja = "初めての演奏、おめでとうございます🧡",
        ko = "첫 연주 세션을 축하합니다. 🧡",
        zh_CN = "恭喜你完成了第一次练习 🧡",
        zh_TW = "恭喜您完成了第一次彈奏🧡",
    )

    data object ActivityStatsPlayingTimeHeadlineEndOfWeekLow : StringKey(
        en = "You keep coming back 🧡",
        de = "Du bleibst am Ball 🧡",
        es = "Hasta la próxima sesión 🧡",
        fr = "Vous revenez souvent 🧡",
        ja = "続けられていますね🧡",
        ko = "꾸준히 연주하고 계시네요.🧡",
        zh_CN = "你始终坚持练习，从未停下脚步 🧡",
        zh_TW = "您堅持回來練習 🧡",
    )

    /**
     * Healthy end-of-week headline. The matching subtext is
     * ActivityStatsPlayingTimeSubtextEndOfWeekHealthy, linked by the shared name suffix.
     */
    data object ActivityStatsPlayingTimeHeadlineEndOfWeekHealthy : StringKey(
        en = "This week's looking good 🧡",
        de = "Eine vielversprechende Woche 🧡",
        es = "Esta semana vas muy bien 🧡",
        fr = "Cette semaine s'annonce bien 🧡",
        ja = "今週はいい感じです🧡",
        ko = "이번 주도 순조롭네요. 🧡",
        zh_CN = "这周状态不错，继续保持！🧡",
        zh_TW = "這週看起來不錯 🧡",
    )

    /**
     * Headline for a weekly total above the healthy range. This class holds no thresholds, so the
     * choice between Low, Healthy and this case is made by whoever reads the keys.
     */
    data object ActivityStatsPlayingTimeHeadlineExceedsHealthyRange : StringKey(
        en = "Whoa, what a week at the piano! 🧡",
        de = "Wow, was für eine Piano-Woche! 🧡",
        es = "¡Qué gran semana llevas con el piano! 🧡",
        fr = "Incroyable, quelle semaine au piano ! 🧡",
        ja = "今週は絶好調ですね！🧡",
        ko = "와, 이번 주에는 피아노와 멋진 시간을 보냈네요! 🧡",
        zh_CN = "太棒了！这周的练习成果令人惊喜！🧡",
        zh_TW = "哇，這週的鋼琴練習真是太棒了！🧡",
    )

    /**
     * Returning-user variant of the first-session headlines. Only es and fr put a space before the
     * emoji; the other six attach it directly to the punctuation or word.
     */
    data object ActivityStatsPlayingTimeHeadlineFirstSessionReturningHealthy : StringKey(
        en = "Great to see you back!🧡",
        de = "Schön, dass du wieder da bist!🧡",
        es = "¡Otra vez por aquí, genial! 🧡",
        fr = "C'est super de vous retrouver ! 🧡",
        ja = "おかえりなさい🧡",
        ko = "다시 만나 반가워요!🧡",
        zh_CN = "欢迎回来！🧡",
        zh_TW = "很高興看到您回來！🧡",
    )

    /**
     * First-session headline for a returning user with a low total. It pairs with
     * ActivityStatsPlayingTimeSubtextFirstSessionReturningLow. ja and zh_TW attach the emoji with
     * no space.
     */
    data object ActivityStatsPlayingTimeHeadlineFirstSessionReturningLow : StringKey(
        en = "You're off to a good start 🧡",
        de = "Der Anfang ist gemacht 🧡",
        es = "Empiezas con buen pie 🧡",
        fr = "C'est un très bon début 🧡",
        ja = "順調なスタートです🧡",
        ko = "좋은 출발이에요. 🧡",
        zh_CN = "千里之行，始于足下 🧡",
        zh_TW = "您開局不錯🧡",
    )

    /**
     * Healthy mid-week headline. It is the only playing-time headline that ends in the star emoji;
     * the others end in the heart.
     */
    data object ActivityStatsPlayingTimeHeadlineMidWeekHealthy : StringKey(
        en = "Wow! You're really in the zone this week! 🌟",
        de = "Wow! Du bist diese Woche in Topform! 🌟",
        es = "¡Vaya! ¡Esta semana lo estás petando! 🌟",
        fr = "Waou ! Vous êtes vraiment à fond, cette semaine ! 🌟",
        ja = "今週は絶好調です！🌟",
        ko = "와! 이번 주에는 연주에 제대로 몰입하고 있네요! 🌟",
        zh_CN = "好样的！这周的你，已经进入最佳练习状态！🌟",
        zh_TW = "哇！您這週狀態極佳！🌟",
    )

    /**
     * Mid-week headline for a lower total, the counterpart of the MidWeekHealthy headline. Only es
     * and fr put a space before the emoji.
     */
    data object ActivityStatsPlayingTimeHeadlineMidWeekLow : StringKey(
        en = "Every minute counts!🧡",
        de = "Jede Minute zählt!🧡",
        es = "¡Cada minuto cuenta! 🧡",
        fr = "Chaque minute compte ! 🧡",
        ja = "小さな積み重ねが大切です🧡",
        ko = "연습하는 모든 시간이 중요해요!🧡",
        zh_CN = "每一分钟的积累，都不会被辜负。🧡",
        zh_TW = "每一分鐘都至關重要！🧡",
    )

    /**
     * Headline for a week with no sessions. It pairs with
     * ActivityStatsPlayingTimeSubtextNoSessions. en uses a typographic apostrophe in Let’s.
     */
    data object ActivityStatsPlayingTimeHeadlineNoSessions : StringKey(
        en = "No sessions yet this week. Let’s get to it 🧡",
        de = "Noch keine Sessions in dieser Woche. Los geht's 🧡",
        es = "Esta semana no te has estrenado. Vamos al lío 🧡",
        fr = "Pas encore de session cette semaine. On s'y met ? 🧡",
        ja = "今週はまだ記録がありません。さっそく弾いてみましょう🧡",
        ko = "이번 주에는 아직 연주 세션이 없습니다. 지금 시작해 볼까요. 🧡",
        zh_CN = "本周尚未进行练习。开始练习吧！🧡",
        zh_TW = "本週暫無練習。讓我們開始吧 🧡",
    )

    /**
     * Subtext under the first-session headline for a new user. en uses an em dash and de an en
     * dash, so the dash character is chosen per entry.
     */
    data object ActivityStatsPlayingTimeSubtextFirstSessionNewUser : StringKey(
        en = "Keep coming back — that's the whole game",
        de = "Bleib am Ball – das ist das ganze Geheimnis",
        es = "Sigue practicando. ¡Eso es lo que importa!",
        fr = "Revenez souvent, c'est sur cela que tout repose",
        ja = "練習を続けましょう。続けることが上達への近道です。",
        ko = "꾸준히 연습하는 것이 가장 중요합니다.",
        zh_CN = "日日勤练，方能渐入佳境。",
        zh_TW = "堅持回來練習 — 這才是關鍵所在",
    )

    /**
     * Subtext for a healthy end of week. The de entry is much shorter than the others, so any
     * layout must allow text lengths that vary widely between languages.
     */
    data object ActivityStatsPlayingTimeSubtextEndOfWeekHealthy : StringKey(
        en = "Every session is a note in your story",
        de = "Jede Session zählt",
        es = "Cada sesión es un paso más en tu aventura",
        fr = "Chaque session constitue un nouveau chapitre de votre histoire",
        ja = "一回一回の練習の積み重ねが、上達につながります。",
        ko = "각각의 연주 세션이 자신의 스토리에 하나의 음표입니다.",
        zh_CN = "每一次练习，都在谱写属于你的故事。",
        zh_TW = "每一次練習，都是您人生故事中的一筆",
    )

    /**
     * Same eight texts as ActivityStatsPlayingTimeSubtextNoSessions. The two are separate objects,
     * so changing one leaves the other as it is.
     */
    data object ActivityStatsPlayingTimeSubtextEndOfWeekLow : StringKey(
        en = "Every minute at the piano counts",
        de = "Jede Minute am Piano zählt",
        es = "Cada minuto con el piano cuenta",
        fr = "Chaque minute passée sur le piano compte",
        ja = "短い練習も、上達への一歩です。",
        ko = "피아노를 연습한 시간이 중요합니다.",
        zh_CN = "每一分钟的练习，都会化作成长。",
        zh_TW = "在鋼琴前，每一分鐘都彌足珍貴",
    )

    /**
     * Subtext paired with the above-healthy-range headline. Each entry ends in an exclamation mark
     * or a full stop, never with an emoji.
     */
    data object ActivityStatsPlayingTimeSubtextExceedsHealthyRange : StringKey(
        en = "That's a real relationship with music!",
        de = "Du hast wirklich eine Verbindung zur Musik gefunden!",
        es = "¡La música y tú sois inseparables!",
        fr = "Vous êtes en fusion totale avec la musique !",
        ja = "音楽のある毎日が定着してきました。",
        ko = "음악과 진정한 유대감을 쌓고 있네요!",
        zh_CN = "你与音乐已心有灵犀。",
        zh_TW = "這才是與音樂的真正連結！",
    )

    /**
     * Minute unit word. de includes its own abbreviation period, so no punctuation needs adding.
     * For 45 minutes the text reads 45 min in en and 45分 in ja; whether a space goes between
     * number and unit is not encoded here.
     */
    data object ActivityStatsPlayingTimeMinuteUnit : StringKey(
        en = "min",
        de = "Min.",
        es = "min",
        fr = "min",
        ja = "分",
        ko = "분",
        zh_CN = "分钟",
        zh_TW = "分鐘",
    )

    /**
     * Hour unit word. A total such as 90 minutes shown as hours and minutes needs both this key
     * and ActivityStatsPlayingTimeMinuteUnit; this class holds only the unit words, not the split
     * of the duration.
     */
    data object ActivityStatsPlayingTimeHourUnit : StringKey(
        en = "h",
        de = "Std.",
        es = "h",
        fr = "h",
        ja = "時間",
        ko = "시간",
        zh_CN = "小时",
        zh_TW = "小時",
    )

    /**
     * Subtext paired with the returning-healthy first-session headline. None of the eight entries
     * has closing punctuation.
     */
    data object ActivityStatsPlayingTimeSubtextFirstSessionReturningHealthy : StringKey(
        en = "You've got a real rhythm going",
        de = "Du hast deinen Rhythmus gefunden",
        es = "Le estás dando fuerte, muy bien",
        fr = "Vous avez adopté un bon rythme",
        ja = "いいペースで続けられていますね。",
        ko = "제대로 리듬을 타고 있네요.",
        zh_CN = "你已经养成了稳定的练习节奏。",
        zh_TW = "您的節奏感真的很棒",
    )

    /**
     * Subtext paired with ActivityStatsPlayingTimeHeadlineFirstSessionReturningLow, matched by the
     * shared name suffix.
     */
    data object ActivityStatsPlayingTimeSubtextFirstSessionReturningLow : StringKey(
        en = "Every minute adds up to real progress",
        de = "Jede Minute bringt dich weiter",
        es = "Cada minuto te lleva a tocar mejor",
        fr = "Chaque minute passée vous fait progresser",
        ja = "積み重ねた時間が、確かな成長につながります",
        ko = "연습한 모든 시간이 실질적인 발전으로 이어집니다.",
        zh_CN = "每一分钟的坚持，都会化作看得见的进步。",
        zh_TW = "每一分鐘的累積，都將帶來實質的進步",
    )

    /**
     * Subtext for a week with no sessions. It holds the same texts as
     * ActivityStatsPlayingTimeSubtextEndOfWeekLow but is kept separate, so each case can be
     * reworded independently.
     */
    data object ActivityStatsPlayingTimeSubtextNoSessions : StringKey(
        en = "Every minute at the piano counts",
        de = "Jede Minute am Piano zählt",
        es = "Cada minuto con el piano cuenta",
        fr = "Chaque minute passée sur le piano compte",
        ja = "短い練習も、上達への一歩です。",
        ko = "피아노를 연습한 시간이 중요합니다.",
        zh_CN = "每一分钟的练习，都会化作成长。",
        zh_TW = "在鋼琴前，每一分鐘都彌足珍貴",
    )

    /**
     * Subtext paired with the healthy mid-week headline.
     */
    data object ActivityStatsPlayingTimeSubtextMidWeekHealthy : StringKey(
        en = "You're making music a real part of your life",
        de = "Du machst Musik zu einem wichtigen Bestandteil deines Lebens",
        es = "Ahora la música forma parte de tu vida",
        fr = "La musique est vraiment importante dans votre vie",
        ja = "音楽が生活の一部になってきましたね。",
        ko = "음악이 삶의 진정한 일부가 되어 가고 있습니다.",
        zh_CN = "音乐已悄然融入你的生活。",
        zh_TW = "您正讓音樂真正融入您的生活",
    )

    /**
     * Title of the activity screen. See ActivityStatsEntryButton for which languages share its
     * text.
     */
    data object ActivityStatsTitle : StringKey(
        en = "Your Activity",
        de = "Deine Aktivität",
        es = "Tu actividad",
        fr = "Votre activité",
        ja = "学習記録",
        ko = "내 활동",
        zh_CN = "练习记录",
        zh_TW = "練習紀錄",
    )

    /**
     * Week label. The Latin-script entries are upper-case in the text itself, so the capitals come
     * from these strings and not from any styling.
     */
    data object ActivityStatsPlayingTimeWeekLabel : StringKey(
        en = "THIS WEEK",
        de = "DIESE WOCHE",
        es = "ESTA SEMANA",
        fr = "CETTE SEMAINE",
        ja = "今週",
        ko = "이번 주",
        zh_CN = "本周",
        zh_TW = "本週",
    )

    /**
     * Lowest of the three tier names. Its caption is ActivityStatsCommunityCaptionOccasional.
     */
    data object ActivityStatsTierOccasional : StringKey(
        en = "Warming up",
        de = "Aufwärmen",
        es = "Calentando",
        fr = "Échauffement",
        ja = "ウォーミングアップ中",
        ko = "워밍업 중",
        zh_CN = "热身练习",
        zh_TW = "熱身",
    )

    /**
     * Middle tier name, paired with ActivityStatsCommunityCaptionRegular.
     */
    data object ActivityStatsTierRegular : StringKey(
        en = "In the groove",
        de = "Du hast den Groove",
        es = "En la onda",
        fr = "Dans le groove",
        ja = "いい調子です",
        ko = "리듬을 타는 중",
        zh_CN = "渐入佳境",
        zh_TW = "漸入佳境",
    )

    /**
     * Highest tier name, paired with ActivityStatsCommunityCaptionDedicated.
     */
    data object ActivityStatsTierDedicated : StringKey(
        en = "Truly dedicated",
        de = "Echte Hingabe",
        es = "Gran dedicación",
        fr = "Vraiment passionné",
        ja = "本格派プレイヤー",
        ko = "진정한 열정",
        zh_CN = "全心投入",
        zh_TW = "真正全心投入",
    )

    /**
     * Body of the syncing state, the longest of the syncing strings. It uses an escaped emoji like
     * the empty-state body, and en has a typographic apostrophe in We’ll.
     */
    data object ActivityStatsSyncingBody : StringKey(
        en = "Your stats are on the way, keep playing while you wait — We’ll ping you on home screen \uD83E\uDDE1",
        de = "Deine Statistiken sind gleich verfügbar. Spiel einfach weiter, während du wartest – wir benachrichtigen dich auf dem Startbildschirm \uD83E\uDDE1",
        es = "Tus estadísticas están en camino, sigue tocando mientras esperas. Te avisaremos en la pantalla de inicio \uD83E\uDDE1",
        fr = "Vos stats arrivent, continuez à jouer en attendant. Votre écran d'accueil s'illuminera \uD83E\uDDE1",
        ja = "記録を準備中です。引き続き演奏をお楽しみください。準備ができたらホーム画面でお知らせします\uD83E\uDDE1",
        ko = "통계를 불러오고 있습니다. 기다리는 동안 계속 연주하세요. 완료되면 홈 화면에서 알려드릴게요. \uD83E\uDDE1",
        zh_CN = "统计数据正在生成中，等待期间继续弹奏吧。我们会在首页通知你 \uD83E\uDDE1",
        zh_TW = "您的統計資料即將送達，等待期間請繼續彈奏 — 我們會在主畫面通知您 \uD83E\uDDE1",
    )

    /**
     * Syncing title. fr, zh_CN and zh_TW attach the escaped emoji directly after the exclamation
     * mark; the others put a space in between.
     */
    data object ActivityStatsSyncingTitle : StringKey(
        en = "You played your first session! \uD83C\uDF89",
        de = "Du hast deine erste Session beendet! \uD83C\uDF89",
        es = "¡Has tocado tu primera sesión! \uD83C\uDF89",
        fr = "Vous venez de jouer votre première session !\uD83C\uDF89",
        ja = "最初の練習を完了しました！ \uD83C\uDF89",
        ko = "첫 연주 세션을 완료했습니다! \uD83C\uDF89",
        zh_CN = "你已完成第一次练习！\uD83C\uDF89",
        zh_TW = "您完成了第一次彈奏！\uD83C\uDF89",
    )

    /**
     * Call to action of the syncing state. en uses a typographic apostrophe.
     */
    data object ActivityStatsSyncingCta : StringKey(
        en = "Let’s play",
        de = "Jetzt spielen",
        es = "A tocar",
        fr = "À vous de jouer",
        ja = "演奏しましょう",
        ko = "연주해 볼까요",
        zh_CN = "开始弹奏吧",
        zh_TW = "開始彈奏吧",
    )

    /**
     * The roughly twenty-minute interval here and the roughly ten-minute figure in
     * ActivityStatsFreshnessNote are typed into each entry. If the real intervals change, all
     * eight entries of both keys need editing.
     */
    data object ActivityStatsSyncingToast : StringKey(
        en = "Data comes directly from your piano, updated every ~20minutes",
        de = "Die Daten stammen direkt aus deinem Piano und werden alle ~20 Minuten aktualisiert",
        es = "Los datos vienen directamente del piano y se actualizan cada 20 minutos, más o menos",
        fr = "Les données viennent directement de votre piano, mises à jour toutes les 20 minutes environ",
        ja = "データはピアノから直接取得され、20分ごとに更新されます。",
        ko = "데이터는 피아노에서 직접 전송되며 약 20분마다 업데이트됩니다.",
        zh_CN = "数据直接从你的钢琴同步，约每 20 分钟更新一次。",
        zh_TW = "資料直接來自您的鋼琴，大約每 20 分鐘更新一次",
    )

    /**
     * {date} and {time} each appear once in every entry and in that order, while the words around
     * them move: ja and zh_TW put the word for updated after both tokens, en before them.
     */
    data object ActivityStatsUpdatedOnDate: StringKey(
        en = "Updated {date} at {time}",
        de = "Aktualisiert am {date} um {time}",
        es = "Actualizado el {date} a las {time}",
        fr = "Mise à jour le {date} à {time}",
        ja = "{date} {time} 更新",
        ko = "{date} {time}에 업데이트됨",
        zh_CN = "已于 {date} {time} 更新",
        zh_TW = "{date} {time} 更新",
    )

    /**
     * Variant that takes only {time}. With {time} replaced by 09:30, ko reads 오늘 09:30에 업데이트됨.
     * Whether this key or ActivityStatsUpdatedOnDate applies is decided outside this class.
     */
    data object ActivityStatsUpdatedToday: StringKey(
        en = "Updated today at {time}",
        de = "Aktualisiert heute um {time}",
        es = "Actualizado hoy a las {time}",
        fr = "Mise à jour aujourd'hui à {time}",
        ja = "本日 {time} 更新",
        ko = "오늘 {time}에 업데이트됨",
        zh_CN = "已于今日 {time} 更新",
        zh_TW = "今日 {time} 更新",
    )

    /**
     * Full level name. AdvancedShort holds the short form, and Beginner and Intermediate follow
     * the same full-and-short pairing.
     */
    data object Advanced: StringKey(
        en = "Advanced",
        de = "Experte",
        es = "Avanzado",
        fr = "Avancé",
        ja = "上級者",
        ko = "고급",
        zh_CN = "高级",
        zh_TW = "高階",
    )

    /**
     * Abbreviated form of Advanced for tight labels. Where the full word is already short (ko,
     * zh_CN), the short and full strings are identical.
     */
    data object AdvancedShort: StringKey(
        en = "Adv",
        de = "Exp",
        es = "Avz",
        fr = "Ava",
        ja = "上級",
        ko = "고급",
        zh_CN = "高级",
        zh_TW = "高",
    )

    /**
     * List title for the advanced level. It is one of three titles that mirror the three level
     * keys.
     */
    data object AllAdvancedSongs: StringKey(
        en = "All Advanced Songs",
        de = "Alle Experten Songs",
        es = "Todas para avanzados",
        fr = "Toutes les chansons avancées",
        ja = "すべての上級者ソング",
        ko = "모든 고급자 노래",
        zh_CN = "所有高级别歌曲",
        zh_TW = "所有高階歌曲",
    )

    /**
     * List title for the beginner level, matching the Beginner key.
     */
    data object AllBeginnerSongs: StringKey(
        en = "All Beginner Songs",
        de = "Alle Einsteiger Songs",
        es = "Todas para principiantes",
        fr = "Toutes les chansons débutants",
        ja = "すべての初心者ソング",
        ko = "모든 초급자 노래",
        zh_CN = "所有初级别歌曲",
        zh_TW = "所有初階歌曲",
    )

    /**
     * List title for the intermediate level. The de text uses the full word here, unlike the
     * abbreviated de entry of Intermediate.
     */
    data object AllIntermediateSongs: StringKey(
        en = "All Intermediate Songs",
        de = "Alle Fortgeschrittenen Songs",
        es = "Todas para intermedio",
        fr = "Toutes les chansons intermédiaires",
        ja = "すべての中級者ソング",
        ko = "모든 중급자 노래",
        zh_CN = "所有中级别歌曲",
        zh_TW = "所有中階歌曲",
    )

    /**
     * Full beginner level name, paired with BeginnerShort.
     */
    data object Beginner: StringKey(
        en = "Beginner",
        de = "Einsteiger",
        es = "Principiante",
        fr = "Débutant",
        ja = "初心者",
        ko = "초급자",
        zh_CN = "初级",
        zh_TW = "初階",
    )

    /**
     * Abbreviated form of Beginner, kept in step with AdvancedShort; ko and zh_CN match their full
     * forms the same way.
     */
    data object BeginnerShort: StringKey(
        en = "Beg",
        de = "Ein",
        es = "Prin",
        fr = "Déb",
        ja = "初級",
        ko = "초급",
        zh_CN = "初级",
        zh_TW = "初",
    )

    /**
     * Label for opening the song browser. SongSearchPlaceholder holds the prompt inside the search
     * field.
     */
    data object BrowseSongs: StringKey(
        en = "Browse Songs",
        de = "Songs durchsuchen",
        es = "Explorar canciones",
        fr = "Parcourir les chansons",
        ja = "曲を探す",
        ko = "곡 탐색",
        zh_CN = "浏览歌曲",
        zh_TW = "瀏覽歌曲",
    )

    /**
     * Heading of the categories area. CategoriesSelectorSubTitle holds the question placed beneath
     * it.
     */
    data object Categories: StringKey(
        en = "Categories",
        de = "Kategorien",
        es = "Categorías",
        fr = "Catégories",
        ja = "カテゴリー",
        ko = "카테고리",
        zh_CN = "- 分类",
        zh_TW = "- 分類",
    )

    /**
     * Subtitle phrased as a question in most entries.
     */
    data object CategoriesSelectorSubTitle: StringKey(
        en = "What do you feel like playing today?",
        de = "Was möchtest du heute spielen?",
        es = "¿Qué te gustaría tocar hoy?",
        fr = "Qu'avez-vous envie de jouer aujourd'hui ?",
        ja = "今日は何を弾きたいですか",
        ko = "오늘 무엇을 연주하고 싶으세요?",
        zh_CN = "- 今天想演奏什么曲目？",
        zh_TW = "- 今天想演奏什麼曲目？",
    )

    /**
     * Standalone support button. ErrorViewDescription mentions support in prose but does not
     * contain this label.
     */
    data object ContactSupport: StringKey(
        en = "Contact Support",
        de = "Support kontaktieren",
        es = "Contactar soporte",
        fr = "Contacter l’assistance",
        ja = "サポートに連絡",
        ko = "지원팀 문의",
        zh_CN = "联系客服支持",
        zh_TW = "聯絡客服",
    )

    /**
     * Generic continue button. It differs from AccountRestoreContinue in de and ja.
     */
    data object ContinueButton: StringKey(
        en = "Continue",
        de = "Fortsetzen",
        es = "Continuar",
        fr = "Continuer",
        ja = "続ける",
        ko = "계속",
        zh_CN = "继续",
        zh_TW = "繼續",
    )

    /**
     * Same eight texts as CoursesButton. Keeping two keys lets a heading and a button diverge
     * later without changing each other.
     */
    data object Courses: StringKey(
        en = "Courses",
        de = "Kurse",
        es = "Cursos",
        fr = "Cours",
        ja = "コース",
        ko = "코스",
        zh_CN = "课程",
        zh_TW = "課程",
    )

    /**
     * Button variant of Courses, with the same texts today.
     */
    data object CoursesButton: StringKey(
        en = "Courses",
        de = "Kurse",
        es = "Cursos",
        fr = "Cours",
        ja = "コース",
        ko = "코스",
        zh_CN = "课程",
        zh_TW = "課程",
    )

    /**
     * Label for the course in progress. zh_CN and zh_TW share the same text.
     */
    data object CurrentCourse: StringKey(
        en = "Current course",
        de = "Aktueller Kurs",
        es = "Curso actual",
        fr = "Cours actuel",
        ja = "現在のコース",
        ko = "현재 코스",
        zh_CN = "目前的课程",
        zh_TW = "目前的課程",
    )

    /**
     * Every entry holds the same English text, so the result does not change with the selected
     * language.
     */
    data object DebugToastHeadline: StringKey(
        en = "Debug toast headline",
        de = "Debug toast headline",
        es = "Debug toast headline",
        fr = "Debug toast headline",
        ja = "Debug toast headline",
        ko = "Debug toast headline",
        zh_CN = "Debug toast headline",
        zh_TW = "Debug toast headline",
    )

    /**
     * Same English sentence in all eight slots, including the em dash. It describes the severity
     * only in general terms, so one text serves every toast severity.
     */
    data object DebugToastMessage: StringKey(
        en = "Debug toast — this is how a toast looks at this severity.",
        de = "Debug toast — this is how a toast looks at this severity.",
        es = "Debug toast — this is how a toast looks at this severity.",
        fr = "Debug toast — this is how a toast looks at this severity.",
        ja = "Debug toast — this is how a toast looks at this severity.",
        ko = "Debug toast — this is how a toast looks at this severity.",
        zh_CN = "Debug toast — this is how a toast looks at this severity.",
        zh_TW = "Debug toast — this is how a toast looks at this severity.",
    )

    /**
     * Body under ErrorViewTitle. It tells the user to retry or contact support, and ContactSupport
     * is the matching standalone label.
     */
    data object ErrorViewDescription: StringKey(
        en = "Please try again, or contact support if it keeps happening.",
        de = "Bitte versuche es erneut oder kontaktiere den Support, falls das Problem weiterhin besteht. ",
        es = "Vuelve a intentarlo o contacta con soporte si el problema continúa.",
        fr = "Veuillez réessayer, ou contactez l’assistance si le problème persiste.",
        ja = "再試行してください。問題が解決しない場合はサポートにご連絡ください。",
        ko = "다시 시도해 주세요. 문제가 계속되면 지원팀에 문의해 주세요.",
        zh_CN = "请重试，如果问题持续存在，请联系客服支持。",
        zh_TW = "請再試一次，如果問題持續發生，請聯絡客服。",
    )

    /**
     * Generic error heading, paired with ErrorViewDescription.
     */
    data object ErrorViewTitle : StringKey(
        en = "Something went wrong",
        de = "Etwas ist schiefgelaufen",
        es = "Algo salió mal",
        fr = "Un problème est survenu",
        ja = "問題が発生しました",
        ko = "문제가 발생했어요",
        zh_CN = "出现了问题",
        zh_TW = "出現問題",
    )

    /**
     * Label for the not-yet-favourited state. Favorited is the label after the action, and the two
     * form a pair.
     */
    data object Favorite : StringKey(
        en = "Favorite",
        de = "Favorit",
        es = "Favorito",
        fr = "Favori",
        ja = "お気に入りに追加する",
        ko = "즐겨찾기",
        zh_CN = "收藏",
        zh_TW = "我的最愛",
    )

    /**
     * Label after a song has been favourited, the second half of the pair with Favorite.
     */
    data object Favorited : StringKey(
        en = "Favorited",
        de = "Hinzugefügt",
        es = "Agregado a favoritos",
        fr = "Ajouté aux favoris",
        ja = "お気に入りに追加済み",
        ko = "즐겨찾기에 추가됨",
        zh_CN = "已收藏",
        zh_TW = "已收在我的最愛",
    )

    /**
     * en, de, es and fr contain a space and then \n, which forces two lines. ja, ko, zh_CN and
     * zh_TW have no line break and stay on one line.
     */
    data object FavoritesCollectionCardTitle : StringKey(
        en = "My \nFavorites",
        de = "Meine \nFavoriten",
        es = "Mis \nfavoritos",
        fr = "Mes \nfavoris",
        ja = "お気に入り",
        ko = "내 즐겨찾기",
        zh_CN = "我的收藏夹",
        zh_TW = "我的最愛",
    )

    /**
     * Instruction for the empty favourites list. It names the heart icon, so the icon and this
     * text need to stay in agreement.
     */
    data object FavoritesCollectionDetailEmptySubTitle : StringKey(
        en = "Tap the heart icon on the song card or Song details page to save to your Favorites list",
        de = "Tippe auf das Herzsymbol in der Song-Karte oder auf der Song-Detailseite, um es zu deinen Favoriten hinzuzufügen.",
        es = "Toca el ícono del corazón en el recuadro de la canción o en su página de detalles para agregarla a tus favoritos.",
        fr = "Appuyez sur l'icône en forme de cœur sur la fiche de la chanson ou la page des détails de la chanson pour l'ajouter à vos favoris",
        ja = "曲の一覧、または詳細ページにあるハートアイコンをタップして、あなたのお気に入りリストに曲を追加しましょう。",
        ko = "노래 카드 또는 노래 상세 페이지에서 하트 아이콘을 눌러 즐겨찾기에 추가하세요.",
        zh_CN = "点击歌曲卡片或歌曲详情页上的心形图标以将其保存到收藏列表。",
        zh_TW = "點擊歌曲卡單或詳頁的愛心圖示來把它收藏入我的最愛。",
    )

    /**
     * Title of the empty favourites list, paired with FavoritesCollectionDetailEmptySubTitle.
     */
    data object FavoritesCollectionDetailEmptyTitle : StringKey(
        en = "Nothing Saved yet",
        de = "Noch nichts gespeichert",
        es = "Nada guardado todavía",
        fr = "Rien de sauvegardé",
        ja = "まだなにも追加されていません",
        ko = "아직 저장된 항목 없음",
        zh_CN = "还没有收藏任何内容",
        zh_TW = "尚未收藏任何內容",
    )

    /**
     * Detail-screen title. It holds the same words as FavoritesCollectionCardTitle, but without
     * the line break in the Latin-script entries.
     */
    data object FavoritesCollectionDetailTitle : StringKey(
        en = "My Favorites",
        de = "Meine Favoriten",
        es = "Mis favoritos",
        fr = "Mes favoris",
        ja = "お気に入り",
        ko = "내 즐겨찾기",
        zh_CN = "我的收藏夹",
        zh_TW = "我的最愛",
    )

    /**
     * Fixed trial label with no day count. PaywallCtaTrial is the variant that takes {count}.
     */
    data object FreeTrial : StringKey(
        en = "Start Free Trial",
        de = "Probeabo starten",
        es = "Empieza tu prueba gratuita",
        fr = "Commencez l’essai gratuit",
        ja = "無料トライアルを開始",
        ko = "무료 시험 버전 시작하기",
        zh_CN = "开始免费试用",
        zh_TW = "開始免費試用",
    )

    /**
     * Home tab label. de uses the word for start here, which StartButton also uses in de.
     */
    data object Home : StringKey(
        en = "Home",
        de = "Start",
        es = "Inicio",
        fr = "Accueil",
        ja = "ホーム",
        ko = "홈",
        zh_CN = "主页",
        zh_TW = "主頁",
    )

    /**
     * Full intermediate name. The de entry is already abbreviated with a trailing period, which
     * IntermediateShort cuts further.
     */
    data object Intermediate : StringKey(
        en = "Intermediate",
        de = "Fortgeschr.",
        es = "Intermedio",
        fr = "Intermédiaire",
        ja = "中級者",
        ko = "중급",
        zh_CN = "中级",
        zh_TW = "中階",
    )

    /**
     * Short form of Intermediate. The en, de, es and fr entries are three-letter cuts ("For" from
     * "Fortgeschr."), while ja, ko and zh_CN keep a two-character word.
     */
    data object IntermediateShort : StringKey(
        en = "Int",
        de = "For",
        es = "Int",
        fr = "Int",
        ja = "中級",
        ko = "중급",
        zh_CN = "中级",
        zh_TW = "中",
    )

    /**
     * Single lesson label. zh_CN and zh_TW use the same text as Courses, so the two keys read
     * alike in Chinese.
     */
    data object Lesson : StringKey(
        en = "Lesson",
        de = "Lektion",
        es = "Lección",
        fr = "Leçon",
        ja = "レッスン",
        ko = "레슨",
        zh_CN = "课程",
        zh_TW = "課程",
    )

    /**
     * Plain object used only as a namespace. It is not a StringKey itself, but the data objects
     * inside it are, so they count as subclasses of the sealed class and are written as
     * StringKey.LessonAssessment.Excellent.
     */
    object LessonAssessment {
        /**
         * Highest of three rating options, declared in the order Excellent, Good, NotGreat.
         * Declaration order gives them no rank.
         */
        data object Excellent : StringKey(
            en = "Excellent",
            de = "Großartig",
            es = "Excelente",
            fr = "Excellente",
            ja = "とても良かった",
            ko = "훌륭해요",
            zh_CN = "非常好",
            zh_TW = "優秀",
        )

        /**
         * Middle rating. The fr entry uses a word meaning adequate rather than a literal good.
         */
        data object Good : StringKey(
            en = "Good",
            de = "Gut",
            es = "Buena",
            fr = "Adéquate",
            ja = "良かった",
            ko = "좋아요",
            zh_CN = "不错",
            zh_TW = "滿意",
        )

        /**
         * Lowest rating. The fr entry uses a word meaning improvable.
         */
        data object NotGreat : StringKey(
            en = "Not great",
            de = "Nicht so toll",
            es = "No muy bien",
            fr = "Perfectible",
            ja = "良くなかった",
            ko = "좋진 않아요",
            zh_CN = "不是太好",
            zh_TW = "不太好",
        )

        /**
         * Question heading above the three ratings. zh_TW has no question mark while zh_CN has
         * one, so the two Chinese slots differ here.
         */
        data object Title : StringKey(
            en = "How did you like the lesson?",
            de = "Wie hat dir die Stunde gefallen?",
            es = "¿Te ha gustado la lección?",
            fr = "Que pensez-vous de la leçon?",
            ja = "レッスンはいかがでしたか？",
            ko = "수업은 어떠셨나요?",
            zh_CN = "您觉得课程怎么样？",
            zh_TW = "你覺得這堂課怎麼樣",
        )
    }

    /**
     * Same four keys with the same texts as LessonAssessment, but distinct objects.
     * LessonSatisfaction.Good never equals LessonAssessment.Good, and an exhaustive when must name
     * both.
     */
    object LessonSatisfaction {
        /**
         * Same texts as LessonAssessment.Excellent.
         */
        data object Excellent : StringKey(
            en = "Excellent",
            de = "Großartig",
            es = "Excelente",
            fr = "Excellente",
            ja = "とても良かった",
            ko = "훌륭해요",
            zh_CN = "非常好",
            zh_TW = "優秀",
        )

        /**
         * Same texts as LessonAssessment.Good.
         */
        data object Good : StringKey(
            en = "Good",
            de = "Gut",
            es = "Buena",
            fr = "Adéquate",
            ja = "良かった",
            ko = "좋아요",
            zh_CN = "不错",
            zh_TW = "滿意",
        )

        /**
         * Same texts as LessonAssessment.NotGreat.
         */
        data object NotGreat : StringKey(
            en = "Not great",
            de = "Nicht so toll",
            es = "No muy bien",
            fr = "Perfectible",
            ja = "良くなかった",
            ko = "좋진 않아요",
            zh_CN = "不是太好",
            zh_TW = "不太好",
        )

        /**
         * Same texts as LessonAssessment.Title.
         */
        data object Title : StringKey(
            en = "How did you like the lesson?",
            de = "Wie hat dir die Stunde gefallen?",
            es = "¿Te ha gustado la lección?",
            fr = "Que pensez-vous de la leçon?",
            ja = "レッスンはいかがでしたか？",
            ko = "수업은 어떠셨나요?",
            zh_CN = "您觉得课程怎么样？",
            zh_TW = "你覺得這堂課怎麼樣",
        )
    }

    /**
     * Dialog title shown on detecting a digital piano, paired with MIDIDeviceDetectedMessage as
     * its question.
     */
    data object MIDIDeviceDetectedTitle : StringKey(
        en = "Digital Piano Detected",
        de = "Digital-Piano entdeckt",
        es = "Piano digital detectado",
        fr = "Piano numérique détecté",
        ja = "電子ピアノが検出されました",
        ko = "디지털 피아노 감지됨",
        zh_CN = "检测到数码钢琴",
        zh_TW = "已偵測到數位鋼琴",
    )

    /**
     * Question under MIDIDeviceDetectedTitle. Every entry ends with a question mark, full-width in
     * ja, zh_CN and zh_TW.
     */
    data object MIDIDeviceDetectedMessage : StringKey(
        en = "Would you like to start the setup?",
        de = "Möchtest du mit der Einrichtung beginnen?",
        es = "¿Quiere comenzar la configuración?",
        fr = "Voulez-vous lancer la configuration?",
        ja = "設定を開始しますか？",
        ko = "설정을 시작하시겠습니까?",
        zh_CN = "您要开始设置吗？",
        zh_TW = "你要開始設定了嗎？",
    )

    /**
     * Title of the microphone permission prompt. MicAccessMessage and
     * MicAccessMessageWithBreadcrumbs carry the body.
     */
    data object MicAccessTitle : StringKey(
        en = "Microphone access required",
        de = "Mikrofon erforderlich",
        es = "Acceso al micrófono necesario",
        fr = "Accès au microphone requis",
        ja = "マイクへのアクセスが必要です",
        ko = "마이크 액세스 필수",
        zh_CN = "需要麦克风访问",
        zh_TW = "需要訪問麥克風",
    )

    /**
     * Body without instructions. The breadcrumb variant adds the settings path, so the two are
     * kept as separate keys.
     */
    data object MicAccessMessage : StringKey(
        en = "Dralanex needs access to the microphone of your device to teach you how to play the piano",
        de = "Damit Du mit Dralanex Klavier spielen lernen kannst, wird der Zugriff auf das Mikrofon Deines Gerätes benötigt",
        es = "Dralanex necesita acceder al micrófono de tu dispositivo para enseñarte cómo tocar el piano",
        fr = "Dralanex a besoin d'accéder au microphone de votre appareil pour vous apprendre à jouer au piano",
        ja = "Skooveでピアノ演奏を習うには、Skooveにデバイスのマイクへのアクセスを許可する必要があります",
        ko = "Skoove가 피아노 연주법을 가르치려면 기기의 마이크에 액세스 할 수 있어야 합니다",
        zh_CN = "Skoove需要访问你设备上的麦克风才能教你如何弹奏钢琴",
        zh_TW = "Skoove需要訪問你設備上的麥克風才能教你如何彈奏鋼琴",
    )

    /**
     * Variant of MicAccessMessage that appends a settings path joined by > separators. A change to
     * the path has to be made in every entry that contains it.
     */
    data object MicAccessMessageWithBreadcrumbs : StringKey(
        en = "Dralanex needs access to the microphone of your device to teach you how to play the piano. Please enable Settings > Permissions > Microphone",
        de = "Damit Du mit Dralanex Klavier spielen lernen kannst, wird der Zugriff auf das Mikrofon Deines Gerätes benötigt. Bitte aktiviere in Einstellungen > Berechtigungen > Mikrofon",
        es = "Dralanex necesita acceder al micrófono de tu dispositivo para enseñarte cómo tocar el piano. Por favor autoriza ajustes > Permisos > Micrófono",
        fr = "Dralanex a besoin d'accéder au microphone de votre appareil pour vous apprendre à jouer au piano. Veuillez autoriser dans Paramètres > Autorisations > Microphone",
        ja = "Skooveでピアノ演奏を習うには、Skooveにデバイスのマイクへのアクセスを許可する必要があります。【設定】",
        ko = "Skoove가 피아노 연주법을 가르치려면 기기의 마이크에 액세스 할 수 있어야 합니다. 설정 > 권한 > 마이크를 켜주세요.",
        zh_CN = "Skoove需要访问你设备上的麦克风才能教你如何弹奏钢琴。请启用设置 > 权限 > 麦克风",
        zh_TW = "Skoove需要訪問你設備上的麥克風才能教你如何彈奏鋼琴。請啟用設置 > 權限 > 麥克風",
    )

    /**
     * Button leading to the system settings from the microphone prompt.
     */
    data object MicAccessSettingsButton : StringKey(
        en = "Go to Settings",
        de = "Zu den Einstellungen",
        es = "Ir a ajustes",
        fr = "Accéder aux Réglages",
        ja = "設定に移動する",
        ko = "설정으로 가기",
        zh_CN = "去设置",
        zh_TW = "去設置",
    )

    /**
     * en and fr each write one character as a Unicode escape; keep the escape intact when editing.
     * The other sign-in error keys are declared together near the end of the class.
     */
    data object OAuthErrorCallbackNotRecognised : StringKey(
        en = "Sign-in didn\u2019t complete correctly. Please try again.",
        de = "Die Anmeldung wurde nicht korrekt abgeschlossen. Bitte versuche es erneut.",
        es = "El inicio de sesión no se completó correctamente. Inténtalo de nuevo.",
        fr = "La connexion ne s\u2019est pas terminée correctement. Réessaie.",
        ja = "サインインが正しく完了しませんでした。もう一度お試しください。",
        ko = "로그인이 올바르게 완료되지 않았습니다. 다시 시도해 주세요.",
        zh_CN = "登录未正确完成。请重试。",
        zh_TW = "登入未正確完成。請再試一次。",
    )

    /**
     * Button for moving to the next course. NextButton is the generic step label and a separate
     * key.
     */
    data object NextCourseButton : StringKey(
        en = "Next Course",
        de = "Nächster Kurs",
        es = "Siguiente Curso",
        fr = "Cours Suivant",
        ja = "次のコース",
        ko = "다음 코스",
        zh_CN = "下一课程",
        zh_TW = "下一個課程",
    )

    /**
     * Generic next-step label. zh_CN and zh_TW share the same text.
     */
    data object NextButton : StringKey(
        en = "Next",
        de = "Weiter",
        es = "Siguiente",
        fr = "Suivant",
        ja = "次へ",
        ko = "다음",
        zh_CN = "下一步",
        zh_TW = "下一步",
    )

    /**
     * Heading for an empty result list. NoResultsFoundSubTitle suggests changing the filters, and
     * SongSearchNoResultsTitle covers text search separately.
     */
    data object NoResultsFound : StringKey(
        en = "No results found",
        de = "Keine Ergebnisse",
        es = "Sin resultados",
        fr = "Pas de résultat",
        ja = "結果が見つかりませんでした",
        ko = "결과를 찾을 수 없습니다",
        zh_CN = "- 没有找到结果",
        zh_TW = "沒有找到結果",
    )

    /**
     * Subtitle under NoResultsFound. ja, ko and the Chinese entries speak of the chosen filters
     * explicitly, which the en text leaves implicit.
     */
    data object NoResultsFoundSubTitle : StringKey(
        en = "No results - why not try a different filter combination?",
        de = "Keine Ergebnisse - wähle eine andere Filter-Kombination",
        es = "Sin resultados - ¿Por qué no pruebas  otra combinación?",
        fr = "Pas de résultat - essayez une combinaison différente",
        ja = "選択したフィルターの結果が見つかりませんでした。別の組み合わせを試してみませんか？",
        ko = "선택한 필터에 대한 결과를 찾을 수 없습니다 - 다른 조합을 시도해보시겠습니까?",
        zh_CN = "我们无法根据您选择的过滤器找到结果——为什么不尝试其它组合呢？",
        zh_TW = "- 我們無法根據您選擇的篩選器找到結果——為什麼不嘗試不同的其它組合呢？",
    )

    /**
     * Negative answer, the counterpart of Yes. zh_CN and zh_TW use the same character.
     */
    data object No : StringKey(
        en = "No",
        de = "Nein",
        es = "No",
        fr = "Non",
        ja = "いいえ",
        ko = "아니오",
        zh_CN = "不",
        zh_TW = "不",
    )

    /**
     * Badge text for new items. zh_CN and zh_TW share the same single character.
     */
    data object NewTag : StringKey(
        en = "New",
        de = "Neu",
        es = "Nuevo",
        fr = "Nouveau",
        ja = "新着",
        ko = "새 ",
        zh_CN = "新",
        zh_TW = "新",
    )

    /**
     * Title of the up-to-date firmware screen, followed by PianoFirmwareUpdateSubtitle and
     * PianoFirmwareUpdateButtonTitle.
     */
    data object PianoFirmwareUpdateTitle : StringKey(
        en = "You're all set!",
        de = "Alles bereit!",
        es = "¡Todo listo!",
        fr = "Vous êtes prêt !",
        ja = "準備完了！",
        ko = "모두 준비되었습니다!",
        zh_CN = "一切就绪！",
        zh_TW = "一切就緒！",
    )

    /**
     * Every entry contains one \n, splitting the text into the up-to-date statement and the
     * no-update-needed line, so the text always spans at least two lines.
     */
    data object PianoFirmwareUpdateSubtitle : StringKey(
        en = "Your piano is running the latest firmware and is up to date.\nNo update is needed at the moment.",
        de = "Dein Klavier läuft mit der neuesten Firmware und ist auf dem aktuellen Stand.\nDerzeit ist kein Update erforderlich.",
        es = "Tu piano tiene instalado el firmware más reciente y está actualizado.\nPor el momento no es necesaria ninguna actualización.",
        fr = "Votre piano fonctionne avec le firmware le plus récent et est à jour.\nAucune mise à jour n'est nécessaire pour le moment.",
        ja = "ピアノは最新のファームウェアで動作しており、最新の状態です。\n現時点ではアップデートは必要ありません。",
        ko = "피아노가 최신 펌웨어로 실행 중이며 최신 상태입니다.\n현재는 업데이트가 필요하지 않습니다.",
        zh_CN = "您的钢琴正在运行最新固件，已是最新版本。\n目前无需进行更新。",
        zh_TW = "您的鋼琴正在運行最新韌體，已是最新版本。\n目前無需進行更新。",
    )

    /**
     * Dismiss button of the firmware screen.
     */
    data object PianoFirmwareUpdateButtonTitle : StringKey(
        en = "Got it",
        de = "Alles klar",
        es = "Entendido",
        fr = "Compris",
        ja = "了解",
        ko = "확인",
        zh_CN = "知道了",
        zh_TW = "知道了",
    )

    /**
     * Paywall heading. The ja entry speaks of membership benefits rather than unlocking, so it is
     * a free rewrite rather than a literal translation.
     */
    data object PaywallTitle : StringKey(
        en = "Unlock everything",
        de = "Alles freischalten",
        es = "Desbloquea todo",
        fr = "Tout déverrouiller",
        ja = "Premium会員のメリット",
        ko = "모두 열기",
        zh_CN = "解锁全部功能",
        zh_TW = "解鎖全部內容",
    )

    /**
     * Purchase button without a trial. PaywallCtaTrial is the trial variant with {count}.
     */
    data object PaywallCta : StringKey(
        en = "Unlock",
        de = "Freischalten",
        es = "Desbloquea",
        fr = "Débloquer",
        ja = "アンロック",
        ko = "열기",
        zh_CN = "解锁",
        zh_TW = "解鎖",
    )

    /**
     * With {count} replaced by 7, en reads Try free for 7 days and fr reads Essai gratuit pendant
     * 7j. The token moves within each sentence, so the number cannot be added by plain
     * concatenation.
     */
    data object PaywallCtaTrial : StringKey(
        en = "Try free for {count} days",
        de = "{count} Tage kostenlos testen",
        es = "Probar {count} días gratis",
        fr = "Essai gratuit pendant {count}j",
        ja = "{count}日間無料で試す",
        ko = "{count}일 동안 무료 체험해보세요",
        zh_CN = "免费试用{count}天",
        zh_TW = "免費試用 {count} 日",
    )

    /**
     * Fixed singular form with a literal 1. PaywallPlanMonths takes {count} for other lengths, and
     * choosing between them is left to the caller.
     */
    data object PaywallPlanMonth : StringKey(
        en = "1 month",
        de = "1 Monat",
        es = "1 mes",
        fr = "1 mois",
        ja = "1か月",
        ko = "1개월",
        zh_CN = "1 个月",
        zh_TW = "1 個月",
    )

    /**
     * Plural plan length. With {count} replaced by 3, en reads 3 months and ja reads 3か月.
     */
    data object PaywallPlanMonths : StringKey(
        en = "{count} months",
        de = "{count} Monate",
        es = "{count} meses",
        fr = "{count} mois",
        ja = "{count}か月",
        ko = "{count}개월",
        zh_CN = "{count} 个月",
        zh_TW = "{count} 個月",
    )

    /**
     * Price suffix for a one-month period, the singular counterpart of PaywallPerMonthsSuffix.
     */
    data object PaywallPerMonthSuffix : StringKey(
        en = "/ mo",
        de = "/ Mon.",
        es = "/ mes",
        fr = "/ mois",
        ja = "/月",
        ko = "/월",
        zh_CN = "/月",
        zh_TW = "/月",
    )

    /**
     * Price suffix for several months. With {count} replaced by 6, en reads / 6 mo and ko reads
     * /6개월; the Latin-script entries keep a space after the slash.
     */
    data object PaywallPerMonthsSuffix : StringKey(
        en = "/ {count} mo",
        de = "/ {count} Mon.",
        es = "/ {count} meses",
        fr = "/ {count} mois",
        ja = "/{count}か月",
        ko = "/{count}개월",
        zh_CN = "/{count} 个月",
        zh_TW = "/{count} 個月",
    )

    /**
     * Price suffix for a yearly plan. Unlike the month suffixes, it has no singular and plural
     * pair.
     */
    data object PaywallPerYearSuffix : StringKey(
        en = "/ year",
        de = "/ Jahr",
        es = "/ año",
        fr = "/ an",
        ja = "/年",
        ko = "/년",
        zh_CN = "/年",
        zh_TW = "/年",
    )

    /**
     * Trial tag. With {count} replaced by 14, de reads 14 Tage gratis and zh_CN reads 14天免费试用.
     */
    data object PaywallTagFreeTrial : StringKey(
        en = "{count} days free trial",
        de = "{count} Tage gratis",
        es = "{count} días gratis",
        fr = "{count} jours gratuits",
        ja = "{count}日間無料",
        ko = "{count}일 무료 체험",
        zh_CN = "{count}天免费试用",
        zh_TW = "{count}天免費試用",
    )

    /**
     * Highlight tag for one plan. zh_CN and zh_TW use the same characters.
     */
    data object PaywallTagBestValue : StringKey(
        en = "Best value",
        de = "Bestes Angebot",
        es = "Mejor valor",
        fr = "Meilleure offre",
        ja = "最もお得",
        ko = "최고의 가치",
        zh_CN = "超值之选",
        zh_TW = "超值之選",
    )

    /**
     * Paywall link text. WelcomeScreen.PrivacyPolicy is a separate key with longer wording in
     * several languages.
     */
    data object PaywallPrivacyLink : StringKey(
        en = "Privacy policy",
        de = "Datenschutz",
        es = "Política de privacidad",
        fr = "Confidentialité",
        ja = "プライバシーポリシー",
        ko = "개인정보 보호정책",
        zh_CN = "隐私政策",
        zh_TW = "隱私政策",
    )

    /**
     * Paywall terms link. It is shorter than WelcomeScreen.TermsAndConditions in most entries.
     */
    data object PaywallTermsLink : StringKey(
        en = "Terms of Use",
        de = "Nutzungsbedingungen",
        es = "Términos de uso",
        fr = "Conditions d'utilisation",
        ja = "利用規約",
        ko = "이용약관",
        zh_CN = "使用条款",
        zh_TW = "使用條款",
    )

    /**
     * Error when plans cannot be loaded, shown with PaywallRetry.
     */
    data object PaywallLoadError : StringKey(
        en = "Could not load subscription plans.",
        de = "Abonnements konnten nicht geladen werden.",
        es = "No se pudieron cargar los planes de suscripción.",
        fr = "Impossible de charger les abonnements.",
        ja = "サブスクリプションプランを読み込めませんでした。",
        ko = "구독 플랜을 불러올 수 없습니다.",
        zh_CN = "无法加载订阅套餐。",
        zh_TW = "無法載入訂閱方案。",
    )

    /**
     * Retry button of the paywall. TryAgain holds the same words in ja, ko, zh_CN and zh_TW, but
     * is a separate key.
     */
    data object PaywallRetry : StringKey(
        en = "Retry",
        de = "Erneut versuchen",
        es = "Reintentar",
        fr = "Réessayer",
        ja = "再試行",
        ko = "다시 시도",
        zh_CN = "重试",
        zh_TW = "重試",
    )

    /**
     * Reassurance line. Every entry ends with a period or a full-width full stop.
     */
    data object PaywallCancelAnytime : StringKey(
        en = "Cancel anytime.",
        de = "Jederzeit kündbar.",
        es = "Cancela cuando quieras.",
        fr = "Résiliable à tout moment.",
        ja = "いつでも解約できます。",
        ko = "언제든지 취소할 수 있습니다.",
        zh_CN = "可随时取消。",
        zh_TW = "可隨時取消。",
    )

    /**
     * First benefit line, declared in the same group as PaywallBenefitLearningPath and
     * PaywallBenefitLessons.
     */
    data object PaywallBenefitAllContent : StringKey(
        en = "Access to all songs and courses",
        de = "Zugang zu allen Songs und Kursen",
        es = "Acceso a todas las canciones y cursos",
        fr = "Accès à toutes les chansons et tous les cours",
        ja = "すべての曲とコースにアクセス",
        ko = "모든 노래와 코스 이용",
        zh_CN = "畅享所有歌曲和课程",
        zh_TW = "暢享所有樂曲和課程",
    )

    /**
     * Second benefit line. None of the three benefit keys ends with punctuation.
     */
    data object PaywallBenefitLearningPath : StringKey(
        en = "A learning path made for you",
        de = "Ein Lernweg, der zu dir passt",
        es = "Un plan de aprendizaje hecho para ti",
        fr = "Un parcours d'apprentissage adapté à vous",
        ja = "あなたに合わせた学習プラン",
        ko = "나에게 맞춘 학습 경로",
        zh_CN = "为你定制的学习路径",
        zh_TW = "為你量身打造的學習路徑",
    )

    /**
     * Third benefit line. WelcomeScreen.Body repeats the step-by-step phrase in a full sentence.
     */
    data object PaywallBenefitLessons : StringKey(
        en = "Step-by-step lessons",
        de = "Lektionen Schritt für Schritt",
        es = "Lecciones paso a paso",
        fr = "Des leçons pas à pas",
        ja = "ステップごとのレッスン",
        ko = "단계별 레슨",
        zh_CN = "循序渐进的课程",
        zh_TW = "循序漸進的課程",
    )

    /**
     * The same word in all eight slots, so the tier name does not change with language.
     */
    data object Premium : StringKey(
        en = "Premium",
        de = "Premium",
        es = "Premium",
        fr = "Premium",
        ja = "Premium",
        ko = "Premium",
        zh_CN = "Premium",
        zh_TW = "Premium",
    )

    /**
     * Profile tab label. ja uses a word for personal settings rather than profile.
     */
    data object Profile : StringKey(
        en = "Profile",
        de = "Profil",
        es = "Perfil",
        fr = "Profil",
        ja = "個人設定",
        ko = "프로필",
        zh_CN = "个人资料",
        zh_TW = "個人資料",
    )

    /**
     * Menu entry with the same texts as SMP.AccountScreenTitle. They are separate objects, so they
     * can be edited independently.
     */
    data object ProfileMenuAccountSettings : StringKey(
        en = "Account Settings",
        de = "Kontoeinstellungen",
        es = "Ajustes de cuenta",
        fr = "Paramètres du compte",
        ja = "アカウント設定",
        ko = "계정 설정",
        zh_CN = "账户设置",
        zh_TW = "帳戶設定",
    )

    /**
     * Menu entry leading to the firmware screen whose texts begin at PianoFirmwareUpdateTitle.
     */
    data object ProfileMenuFirmware : StringKey(
        en = "Piano Firmware Update",
        de = "Piano-Firmware-Update",
        es = "Actualización de firmware del piano",
        fr = "Mise à jour du firmware du piano",
        ja = "ピアノファームウェアのアップデート",
        ko = "피아노 펌웨어 업데이트",
        zh_CN = "钢琴固件更新",
        zh_TW = "鋼琴韌體更新",
    )

    /**
     * FAQ menu label. en, de and fr keep the abbreviation, while the other entries spell it out.
     */
    data object ProfileMenuFaq : StringKey(
        en = "FAQ",
        de = "FAQ",
        es = "Preguntas frecuentes",
        fr = "FAQ",
        ja = "よくある質問",
        ko = "자주 묻는 질문",
        zh_CN = "常见问题",
        zh_TW = "常見問題",
    )

    /**
     * Support menu label. ContactSupport is the longer button wording, kept separately.
     */
    data object ProfileMenuSupport : StringKey(
        en = "Support",
        de = "Support",
        es = "Soporte",
        fr = "Assistance",
        ja = "サポート",
        ko = "고객 지원",
        zh_CN = "支持",
        zh_TW = "支援",
    )

    /**
     * Menu entry for piano setup. MIDIDeviceDetectedMessage asks to start the setup that this
     * entry leads to.
     */
    data object ProfileMenuPianoSetup : StringKey(
        en = "Piano Setup",
        de = "Piano-Setup",
        es = "Configuración del piano",
        fr = "Configuration du piano",
        ja = "ピアノのセットアップ",
        ko = "피아노 설정",
        zh_CN = "钢琴设置",
        zh_TW = "鋼琴設定",
    )

    /**
     * Namespace holding two further namespaces, ArtistName and SongName. Keys are written as
     * StringKey.Questionnaire.SongName.Yellow, three levels deep.
     */
    object Questionnaire {

        // Names stay in Latin script in en, de, es and fr. ja and ko transliterate, and for most
        // artists the Chinese entries give a Chinese form followed by the Latin one in
        // parentheses.
        object ArtistName {

            /**
             * The two Chinese entries keep the Latin name with no Chinese form, unlike the other
             * artist keys.
             */
            data object Cocomelon : StringKey(
                en = "Cocomelon",
                de = "Cocomelon",
                es = "Cocomelon",
                fr = "Cocomelon",
                ja = "ココメロン",
                ko = "코코멜론",
                zh_CN = "Cocomelon",
                zh_TW = "Cocomelon",
            )

            /**
             * Band name: a Chinese rendering plus the Latin name in parentheses in zh_CN and
             * zh_TW.
             */
            data object Coldplay : StringKey(
                en = "Coldplay",
                de = "Coldplay",
                es = "Coldplay",
                fr = "Coldplay",
                ja = "コールドプレイ",
                ko = "콜드플레이",
                zh_CN = "酷玩乐队 (Coldplay)",
                zh_TW = "酷玩樂團 (Coldplay)",
            )

            /**
             * Two names joined by a slash. ja uses a full-width slash, while ko and the Chinese
             * entries put spaces around it.
             */
            data object HandelHalvorsen : StringKey(
                en = "Handel/Halvorsen",
                de = "Handel/Halvorsen",
                es = "Handel/Halvorsen",
                fr = "Handel/Halvorsen",
                ja = "ヘンデル／ハルヴォルセン",
                ko = "헨델 / 할보르센",
                zh_CN = "韩德尔 / 哈沃森 (Handel/Halvorsen)",
                zh_TW = "韓德爾 / 哈佛森 (Handel/Halvorsen)",
            )

            /**
             * Artist name. Chinese entries join the given and family names with a middle dot.
             */
            data object HarryStyles : StringKey(
                en = "Harry Styles",
                de = "Harry Styles",
                es = "Harry Styles",
                fr = "Harry Styles",
                ja = "ハリー・スタイルズ",
                ko = "해리 스타일스",
                zh_CN = "哈里·斯泰尔斯 (Harry Styles)",
                zh_TW = "哈利·史泰爾斯 (Harry Styles)",
            )

            /**
             * The Chinese entries abbreviate the given name inside the parentheses, so they do not
             * repeat en.
             */
            data object LudwigVanBeethoven : StringKey(
                en = "Ludwig van Beethoven",
                de = "Ludwig van Beethoven",
                es = "Ludwig van Beethoven",
                fr = "Ludwig van Beethoven",
                ja = "ルートヴィヒ・ヴァン・ベートーヴェン",
                ko = "루트비히 판 베토벤",
                zh_CN = "贝多芬 (L. van Beethoven)",
                zh_TW = "貝多芬 (L. Van Beethoven)",
            )

            /**
             * Label for traditional works. zh_CN uses full-width parentheses, while zh_TW uses
             * plain ones with a space before them.
             */
            data object Traditional : StringKey(
                en = "Traditional",
                de = "Traditionell",
                es = "Tradicional",
                fr = "Traditionnel",
                ja = "民謡",
                ko = "전통",
                zh_CN = "传统音乐（Traditional）",
                zh_TW = "傳統音樂 (Traditional)",
            )
        }

        // Song titles. ko keeps most titles in Latin script, while ja and the Chinese entries
        // translate or transliterate them.
        object SongName {

            /**
             * Title in Latin script in all four European entries and in ko. en capitalises the
             * word it differently from es and fr.
             */
            data object AsItWas : StringKey(
                en = "As it Was",
                de = "As it Was",
                es = "As It Was",
                fr = "As It Was",
                ja = "アズ・イット・ワズ",
                ko = "As It Was",
                zh_CN = "回不去",
                zh_TW = "回不去",
            )

            /**
             * Title kept in English for ko and the European entries; Chinese entries use a
             * translated title.
             */
            data object TheScientist : StringKey(
                en = "The Scientist",
                de = "The Scientist",
                es = "The Scientist",
                fr = "The Scientist",
                ja = "ザ・サイエンティスト",
                ko = "The Scientist",
                zh_CN = "科学家",
                zh_TW = "科學家",
            )

            /**
             * One-word title, translated only in ja and the two Chinese entries.
             */
            data object Yellow : StringKey(
                en = "Yellow",
                de = "Yellow",
                es = "Yellow",
                fr = "Yellow",
                ja = "イエロー",
                ko = "Yellow",
                zh_CN = "黄色",
                zh_TW = "黃色",
            )

            /**
             * es and fr translate this title, while en, de and ko keep it in English.
             */
            data object BigBenBells : StringKey(
                en = "Big Ben Bells",
                de = "Big Ben Bells",
                es = "Campanas del Big Ben",
                fr = "Cloches de Big Ben",
                ja = "ビッグ・ベンのチャイム",
                ko = "Big Ben Bells",
                zh_CN = "大笨钟",
                zh_TW = "大笨鐘",
            )

            /**
             * Children's song title, translated in ja and the Chinese entries only.
             */
            data object BathSong : StringKey(
                en = "Bath Song",
                de = "Bath Song",
                es = "Bath Song",
                fr = "Bath Song",
                ja = "おふろのうた",
                ko = "Bath Song",
                zh_CN = "洗澡歌",
                zh_TW = "洗澡歌",
            )

            /**
             * Folk song title. ja uses a traditional local title rather than a transliteration.
             */
            data object BellaCiao : StringKey(
                en = "Bella Ciao",
                de = "Bella Ciao",
                es = "Bella Ciao",
                fr = "Bella Ciao",
                ja = "さらば恋人よ",
                ko = "Bella Ciao",
                zh_CN = "啊，姑娘再见",
                zh_TW = "啊！姑娘再見",
            )

            /**
             * Title translated in de, es and fr, as well as in ja and Chinese, while ko keeps it
             * in English.
             */
            data object OdeToJoy : StringKey(
                en = "Ode to Joy",
                de = "Ode an die Freude",
                es = "Himno a la Alegría",
                fr = "Ode à la Joie",
                ja = "歓喜の歌",
                ko = "Ode to Joy",
                zh_CN = "欢乐颂",
                zh_TW = "歡樂頌",
            )

            /**
             * Title transliterated in ja, ko and Chinese. zh_TW adds a word for dance piece.
             */
            data object Passacaglia : StringKey(
                en = "Passacaglia",
                de = "Passacaglia",
                es = "Passacaglia",
                fr = "Passacaglia",
                ja = "パッサカリア",
                ko = "파사칼리아",
                zh_CN = "帕萨卡利亚",
                zh_TW = "帕薩卡利亞舞曲",
            )

            /**
             * Nursery rhyme title, kept in English in all four European entries.
             */
            data object MaryHadALittleLamb : StringKey(
                en = "Mary Had a Little Lamb",
                de = "Mary Had a Little Lamb",
                es = "Mary Had a Little Lamb",
                fr = "Mary Had a Little Lamb",
                ja = "メリーさんのひつじ",
                ko = "메리의 작은 양",
                zh_CN = "玛丽有只小羔羊",
                zh_TW = "瑪莉有隻小綿羊",
            )

            /**
             * Every entry translates this title, including ko, unlike most song keys.
             */
            data object MoonlightSonata : StringKey(
                en = "Moonlight Sonata",
                de = "Mondscheinsonate",
                es = "Claro de luna",
                fr = "Sonate Clair de lune",
                ja = "月光",
                ko = "월광 소나타",
                zh_CN = "月光奏鸣曲",
                zh_TW = "月光奏鳴曲",
            )
        }
    }

    /**
     * Heading for the recently played list.
     */
    data object RecentlyPlayedSongs : StringKey(
        en = "Recently played songs",
        de = "Kürzlich gespielte Songs",
        es = "Canciones recientes",
        fr = "Chansons récentes",
        ja = "最近弾いた曲",
        ko = "최근 연주한 노래",
        zh_CN = "目前歌曲",
        zh_TW = "目前樂曲",
    )

    /**
     * Plain namespace for the keys below. Its data objects are still subclasses of the sealed
     * class and are written as StringKey.SMP followed by the key name.
     */
    object SMP {

        /**
         * This text and the Google Play variant below differ only in the store and settings names, so edits to the shared
         * sentences belong in both.
         */
        data object AccountDeleteConfirmMessageAppStore : StringKey(
            en = "We will forward you to Roland Cloud for account deletion. Please be aware that if you subscribed in the App Store, this will not cancel your Piano Sphere Premium subscription with Apple. You need to do this via the Apple settings (more info in the FAQs).",
            de = "Wir leiten dich zur Kontolöschung an Roland Cloud weiter. Bitte beachte, dass ein evtl. Abo im App Store durch das Löschen deines Kontos nicht beendet wird. Du musst dies über die Apple-Einstellungen tun (mehr Infos findest du in den FAQs).",
            es = "Te redirigiremos a Roland Cloud para la eliminación de la cuenta. Por favor, ten en cuenta que si te suscribiste en la App Store, esto no cancelará tu suscripción a Piano Sphere Premium con Apple. Debes hacerlo a través de la configuración de Apple (más información en las preguntas frecuentes).",
            fr = "Nous vous redirigerons vers Roland Cloud pour la suppression de votre compte. Veuillez noter que si vous vous êtes abonné dans l'App Store, cela n'annulera pas votre abonnement Piano Sphere Premium auprès d'Apple. Vous devez le faire via les paramètres d'Apple (plus d'informations dans la FAQ).",
            ja = "アカウント削除手続きのため、Roland Cloudへご案内します。App Storeで定期購入されている場合、この操作ではAppleのPiano Sphere Premiumの定期購入は解約されませんのでご注意ください。解約はAppleの設定から行う必要があります（詳細はFAQをご確認ください）。",
            ko = "계정 삭제를 위해 Roland Cloud로 안내해 드립니다. App Store를 통해 구독하신 경우, 계정을 삭제해도 Apple의 Piano Sphere Premium 구독은 취소되지 않으니 주의하시기 바랍니다. 이는 Apple 설정에서 직접 취소하셔야 합니다(자세한 내용은 FAQ를 확인해 주세요).",
            zh_CN = "我们将为您转接至 Roland Cloud 以进行账号删除。请注意，如果您是在 App Store 中订阅的，这不会取消您与 Apple 订阅的 Piano Sphere Premium。您需要通过 Apple 设置来执行此操作（更多信息请参阅常见问题解答）。",
            zh_TW = "我們將為您轉接至 Roland Cloud 以進行帳戶刪除。請注意，如果您已透過 App Store 訂閱，這不會取消您向 Apple 訂閱的 Piano Sphere Premium。您需要透過 Apple 設定來執行此操作（更多資訊請參閱常見問題解答）。",
        )

        /**
         * Every entry keeps the cloud service name and the premium tier name in Latin script, so
         * translators must leave those words verbatim.
         */
        data object AccountDeleteConfirmMessagePlayStore : StringKey(
            en = "We will forward you to Roland Cloud for account deletion. Please be aware that if you subscribed via Google Play, this will not cancel your Piano Sphere Premium subscription with Google. You need to do this via the Google Play settings (more info in the FAQs).",
            de = "Wir leiten dich zur Kontolöschung an Roland Cloud weiter. Bitte beachte, dass ein evtl. Abo bei Google Play durch das Löschen deines Kontos nicht beendet wird. Du musst dies über die Google Play-Einstellungen tun (mehr Infos findest du in den FAQs).",
            es = "Te redirigiremos a Roland Cloud para la eliminación de la cuenta. Por favor, ten en cuenta que si te suscribiste a través de Google Play, esto no cancelará tu suscripción a Piano Sphere Premium con Google. Debes hacerlo a través de la configuración de Google Play (más información en las preguntas frecuentes).",
            fr = "Nous vous redirigerons vers Roland Cloud pour la suppression de votre compte. Veuillez noter que si vous vous êtes abonné via Google Play, cela n'annulera pas votre abonnement Piano Sphere Premium auprès de Google. Vous devez le faire via les paramètres de Google Play (plus d'informations dans la FAQ).",
            ja = "アカウント削除手続きのため、Roland Cloudへご案内します。Google Playで定期購入されている場合、この操作ではGoogleのPiano Sphere Premiumの定期購入は解約されませんのでご注意ください。解約はGoogle Playの設定から行う必要があります（詳細はFAQをご確認ください）。",
            ko = "계정 삭제를 위해 Roland Cloud로 안내해 드립니다. Google Play를 통해 구독하신 경우, 계정을 삭제해도 Google의 Piano Sphere Premium 구독은 취소되지 않으니 주의하시기 바랍니다. 이는 Google Play 설정에서 직접 취소하셔야 합니다(자세한 내용은 FAQ를 확인해 주세요).",
            zh_CN = "我们将为您转接至 Roland Cloud 以进行账号删除。请注意，如果您已通过 Google Play 订阅，这不会取消您与 Google 订阅的 Piano Sphere Premium。您需要通过 Google Play 设置来执行此操作（更多信息请参阅常见问题解答）。",
            zh_TW = "我們將為您轉接至 Roland Cloud 以進行帳戶刪除。請注意，如果您已透過 Google Play 訂閱，這不會取消您向 Google 訂閱的 Piano Sphere Premium。您需要透過 Google Play 設定來執行此操作（更多資訊請參閱常見問題解答）。",
        )

        /**
         * Description under AccountLicenseNoticesTitle.
         */
        data object AccountLicenseNoticesDescription : StringKey(
            en = "Open source and third-party software licenses used in this app",
            de = "Open-Source- und Drittanbieter-Softwarelizenzen, die in dieser App verwendet werden",
            es = "Licencias de software de código abierto y de terceros utilizadas en esta aplicación",
            fr = "Licences des logiciels open source et tiers utilisés dans cette application",
            ja = "このアプリで使用しているオープンソースおよびサードパーティソフトウェアのライセンス",
            ko = "이 앱에서 사용된 오픈 소스 및 서드파티 소프트웨어 라이선스",
            zh_CN = "本应用使用的开源和第三方软件许可",
            zh_TW = "本應用程式使用的開源與第三方軟體授權",
        )

        /**
         * Title of the license entry, paired with AccountLicenseNoticesDescription.
         */
        data object AccountLicenseNoticesTitle : StringKey(
            en = "License Notices",
            de = "Lizenzhinweise",
            es = "Avisos de licencia",
            fr = "Mentions de licence",
            ja = "ライセンス表示",
            ko = "라이선스 고지",
            zh_CN = "许可声明",
            zh_TW = "授權聲明",
        )

        /**
         * The zh_CN slot renders the tier name in Chinese, while the other seven keep it in Latin
         * script.
         */
        data object AccountRestoreSuccessMessage : StringKey(
            en = "Your Piano Sphere Premium access has been restored.",
            de = "Ihr Piano Sphere Premium-Zugang wurde wiederhergestellt.",
            es = "Tu acceso a Piano Sphere Premium ha sido restaurado.",
            fr = "Votre accès Piano Sphere Premium a été restauré.",
            ja = "Piano Sphere Premiumへのアクセスが復元されました。",
            ko = "Piano Sphere Premium 액세스가 복원되었습니다.",
            zh_CN = "您的 Piano Sphere 高级会员使用权限已恢复。",
            zh_TW = "您的 Piano Sphere Premium 存取權限已恢復。",
        )

        /**
         * Same texts as ProfileMenuAccountSettings. The namespace keeps it apart so this screen's
         * title can change on its own.
         */
        data object AccountScreenTitle : StringKey(
            en = "Account Settings",
            de = "Kontoeinstellungen",
            es = "Ajustes de cuenta",
            fr = "Paramètres du compte",
            ja = "アカウント設定",
            ko = "계정 설정",
            zh_CN = "账户设置",
            zh_TW = "帳戶設定",
        )

        /**
         * Every slot holds the same Japanese text, so this action label reads the same whichever
         * language is selected.
         */
        data object AccountSpecifiedCommercialTransactionsAction : StringKey(
            en = "表示",
            de = "表示",
            es = "表示",
            fr = "表示",
            ja = "表示",
            ko = "表示",
            zh_CN = "表示",
            zh_TW = "表示",
        )

        /**
         * The same Japanese title in all eight slots, paired with
         * AccountSpecifiedCommercialTransactionsAction. Translating one slot would make it differ
         * from the other seven.
         */
        data object AccountSpecifiedCommercialTransactionsTitle : StringKey(
            en = "特定商取引法に基づく表示",
            de = "特定商取引法に基づく表示",
            es = "特定商取引法に基づく表示",
            fr = "特定商取引法に基づく表示",
            ja = "特定商取引法に基づく表示",
            ko = "特定商取引法に基づく表示",
            zh_CN = "特定商取引法に基づく表示",
            zh_TW = "特定商取引法に基づく表示",
        )

    }

    /**
     * Placeholder of the search field. It offers searching by song or by artist.
     */
    data object SongSearchPlaceholder : StringKey(
        en = "Search for songs or artists",
        de = "Songs oder Künstler suchen",
        es = "Buscar canciones o artistas",
        fr = "Rechercher des chansons ou des artistes",
        ja = "曲やアーティストを検索",
        ko = "곡이나 아티스트 검색",
        zh_CN = "搜索曲目或艺人",
        zh_TW = "搜尋歌曲或藝人",
    )

    /**
     * Text shown when a search returns nothing. NoResultsFound covers empty filter results
     * separately.
     */
    data object SongSearchNoResultsTitle : StringKey(
        en = "Sorry, we don't have this song yet, but we're always adding more songs!",
        de = "Diesen Song haben wir noch nicht – aber wir fügen ständig neue hinzu!",
        es = "Lo sentimos, aún no tenemos esta canción, ¡pero seguimos agregando más!",
        fr = "Désolé, cette chanson n'est pas encore disponible. Nous en ajoutons régulièrement !",
        ja = "ごめんなさい。お探しの曲は見つかりませんでした。今後、順次追加していく予定ですので、どうぞお楽しみに。",
        ko = "죄송합니다. 아직 이 곡은 없지만, 곡은 계속 추가되고 있어요!",
        zh_CN = "抱歉，我们还没有这首曲目，但我们一直在添加新曲目！",
        zh_TW = "抱歉，我們目前沒有這首歌，但我們會持續新增歌曲！",
    )

    /**
     * Close button of the song search.
     */
    data object SongSearchCloseButton : StringKey(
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
     * Short label for the level filter. The es entry is abbreviated to fit a tight space.
     */
    data object SongLevel : StringKey(
        en = "Song Level",
        de = "Song Level",
        es = "Nivel Canc",
        fr = "Niveau Chansons",
        ja = "難易度",
        ko = "곡 레벨",
        zh_CN = "曲目等级",
        zh_TW = "歌曲階級",
    )

    /**
     * Title of the level filter. zh_CN uses the character 等級 from zh_TW in its text.
     */
    data object SongLevelSelectorTitle : StringKey(
        en = "Filter Songs by level",
        de = "Songs nach Level filtern",
        es = "Filtrar canciones por nivel",
        fr = "Filtrer par niveau",
        ja = "レベル別で曲を探す",
        ko = "레벨별로 노래 필터링",
        zh_CN = "按等級筛选曲目",
        zh_TW = "按階級篩選歌曲",
    )
    /**
     * The en, de, es and fr values end with two spaces, while the ja, ko, zh_CN and zh_TW values end
     * with a full-width colon and no space. Trimming or normalising these strings changes the
     * rendered spacing, so keep the trailing characters as they are.
     */
    data object SongLevelSelectorCurrentLevel : StringKey(
        en = "Your current level:  ",
        de = "Dein aktueller Level:  ",
        es = "Tu nivel actual:  ",
        fr = "Votre niveau actuel:  ",
        ja = "現在のレベル：",
        ko = "현재 레벨：",
        zh_CN = "您当前的等級：",
        zh_TW = "您目前的階級：",
    )
    /**
     * Back link to the search screen.
     */
    data object StepNavBackToSongSearch : StringKey(
        en = "Back to Search",
        de = "Zurück zur Suche",
        es = "Volver a buscar",
        fr = "Retour à la recherche",
        ja = "検索に戻る",
        ko = "검색으로 돌아가기",
        zh_CN = "返回搜索",
        zh_TW = "返回搜尋",
    )
    /**
     * Generic start button. fr uses the word for play rather than start.
     */
    data object StartButton : StringKey(
        en = "Start",
        de = "Start",
        es = "Iniciar",
        fr = "Jouer",
        ja = "開始する",
        ko = "시작",
        zh_CN = "开始",
        zh_TW = "開始",
    )

    /**
     * Title after the first streak day. The ongoing count is handled by StreakTitleOngoing.
     */
    data object StreakTitle : StringKey(
        en = "You got your first Streak!",
        de = "Du hast deinen ersten Streak!",
        es = "¡Conseguiste tu primera racha!",
        fr = "Tu as ta première série !",
        ja = "初めての連続記録を達成！",
        ko = "첫 스트릭을 달성했어요!",
        zh_CN = "你获得了第一个连胜！",
        zh_TW = "你獲得了第一個連勝！",
    )

    /**
     * Subtitle after the first streak. StreakSubtitleOngoing carries the later wording.
     */
    data object StreakSubtitle : StringKey(
        en = "Come back tomorrow to continue your streak",
        de = "Komm morgen zurück, um deinen Streak fortzusetzen",
        es = "Vuelve mañana para continuar tu racha",
        fr = "Reviens demain pour continuer ta série",
        ja = "明日も連続記録を続けましょう",
        ko = "내일 다시 와서 스트릭을 이어가세요",
        zh_CN = "明天回来继续保持连胜",
        zh_TW = "明天回来繼續連勝",
    )

    /**
     * Explains streak freezes. The fr entry uses the word for frosts, and ko transliterates the
     * English term.
     */
    data object StreakFreezeExplanation : StringKey(
        en = "Freezes protect your streak if you miss a day",
        de = "Freezes schützen deinen Streak bei einem verpassten Tag",
        es = "Los congeladores protegen tu racha si faltas un día",
        fr = "Les gels protègent ta série si tu manques un jour",
        ja = "フリーズがあれば、1日逃しても連続記録を守れます",
        ko = "프리즈는 하루를 놓쳐도 스트릭을 지켜줘요",
        zh_CN = "冻结可在你错过一天时保护你的连胜",
        zh_TW = "凍結可讓你即使錯過一天也能保持連勝紀錄",
    )

    /**
     * Title when there is no streak, paired with StreakSubtitleNoStreak.
     */
    data object StreakTitleNoStreak : StringKey(
        en = "Play a lesson to start your Streak",
        de = "Spiele eine Lektion, um deinen Streak zu starten",
        es = "Toca una lección para comenzar tu racha",
        fr = "Joue une leçon pour commencer ta série",
        ja = "レッスンを受けて、連続記録を開始しましょう",
        ko = "레슨을 플레이해 스트릭을 시작하세요",
        zh_CN = "完成一节课程即可开始连胜",
        zh_TW = "完成一堂課程來開始連勝",
    )

    /**
     * With {count} replaced by 5, en reads Day 5 Streak! and es reads ¡Racha de 5 días!. Each
     * language wraps the number in its own word order, so it is not added by concatenation.
     */
    data object StreakTitleOngoing : StringKey(
        en = "Day {count} Streak!",
        de = "Tag-{count}-Streak!",
        es = "¡Racha de {count} días!",
        fr = "Série de {count} jours !",
        ja = "{count}日連続！",
        ko = "{count}일 스트릭!",
        zh_CN = "第{count}天连胜！",
        zh_TW = "第{count}天連勝！",
    )

    /**
     * Subtitle during a running streak. fr uses a typographic apostrophe.
     */
    data object StreakSubtitleOngoing : StringKey(
        en = "Play today to continue your streak",
        de = "Spiele heute, um deinen Streak fortzusetzen",
        es = "Toca hoy para continuar tu racha",
        fr = "Joue aujourd’hui pour continuer ta série",
        ja = "今日も練習して連続記録を継続しましょう",
        ko = "오늘 플레이하고 스트릭을 이어가세요",
        zh_CN = "今天练习，继续保持连胜",
        zh_TW = "今天練習來維持連勝",
    )

    /**
     * Subtitle when no streak exists. Every entry ends with a period or full stop except ja and
     * ko.
     */
    data object StreakSubtitleNoStreak : StringKey(
        en = "Daily practice gets you closer to your goals.",
        de = "Tägliches Üben bringt dich deinen Zielen näher.",
        es = "La práctica diaria te acerca a tus objetivos.",
        fr = "La pratique quotidienne te rapproche de tes objectifs.",
        ja = "毎日の積み重ねが、目標達成につながります",
        ko = "매일 연습하면 목표에 가까워져요",
        zh_CN = "每日练习让你更接近目标",
        zh_TW = "每天練習讓你更接近目標",
    )

    /**
     * Tab or section label for songs. zh_TW uses a different word from zh_CN.
     */
    data object Songs : StringKey(
        en = "Songs",
        de = "Songs",
        es = "Canciones",
        fr = "Chansons",
        ja = "ソング",
        ko = "노래",
        zh_CN = "歌曲",
        zh_TW = "樂曲",
    )

    /**
     * Link that expands a list. zh_CN and zh_TW share the same text.
     */
    data object ViewAll : StringKey(
        en = "View all",
        de = "Alle anzeigen",
        es = "Ver todo",
        fr = "Tout afficher",
        ja = "すべて表示",
        ko = "모두 보기",
        zh_CN = "查看全部",
        zh_TW = "查看全部",
    )

    /**
     * Namespace for the welcome screen keys. The consent keys inside it hold angle-bracket tokens
     * whose link texts are the TermsAndConditions and PrivacyPolicy keys in the same object.
     */
    object WelcomeScreen {
        // Main headline of the welcome screen.
        data object Headline : StringKey(
            en = "Learn piano your way",
            de = "Lerne Klavier auf deine Art",
            es = "Aprende piano a tu manera",
            fr = "Apprenez le piano à votre façon",
            ja = "自分のペースでピアノを学ぼう",
            ko = "나만의 방식으로 피아노 배우기",
            zh_CN = "按你的方式学钢琴",
            zh_TW = "用你的方式學鋼琴",
        )

        // Body under Headline. It is a full sentence with closing punctuation in every entry.
        data object Body : StringKey(
            en = "Play songs you love with step-by-step lessons.",
            de = "Spiele deine Lieblingssongs mit Lektionen Schritt für Schritt.",
            es = "Toca las canciones que te gustan con lecciones paso a paso.",
            fr = "Jouez les chansons que vous aimez grâce à des leçons pas à pas.",
            ja = "ステップごとのレッスンで好きな曲を弾こう。",
            ko = "단계별 레슨으로 좋아하는 노래를 연주해 보세요.",
            zh_CN = "通过循序渐进的课程弹奏你喜爱的歌曲。",
            zh_TW = "透過循序漸進的課程彈奏你喜愛的樂曲。",
        )

        // Welcome screen button. fr shortens it to the word for begin.
        data object StartNow : StringKey(
            en = "Start now",
            de = "Jetzt starten",
            es = "Empezar ahora",
            fr = "Commencer",
            ja = "今すぐ始める",
            ko = "지금 시작하기",
            zh_CN = "立即开始",
            zh_TW = "立即開始",
        )

        // <tcs> appears once in every entry and must stay spelled exactly so. Its position moves
        // with the grammar: it comes first in ja and ko, after the verb in en and fr.
        data object TermsConsent : StringKey(
            en = "By continuing, you accept our <tcs>.",
            de = "Wenn du fortfährst, akzeptierst du unsere <tcs>.",
            es = "Al continuar, aceptas nuestros <tcs>.",
            fr = "En continuant, vous acceptez nos <tcs>.",
            ja = "続行すると、<tcs>に同意したことになります。",
            ko = "계속하면 <tcs>에 동의하게 됩니다.",
            zh_CN = "继续即表示你接受我们的<tcs>。",
            zh_TW = "繼續即表示你接受我們的<tcs>。",
        )

        // <privacy> appears once in every entry. ja and the Chinese entries place it mid-sentence,
        // while en and de end the sentence with it.
        data object PrivacyConsent : StringKey(
            en = "Read how we use your data in our <privacy>.",
            de = "Wie wir deine Daten nutzen, steht in unserer <privacy>.",
            es = "Lee cómo usamos tus datos en nuestra <privacy>.",
            fr = "Découvrez comment nous utilisons vos données dans notre <privacy>.",
            ja = "データの利用方法については<privacy>をご覧ください。",
            ko = "데이터 사용 방법은 <privacy>에서 확인하세요.",
            zh_CN = "请在我们的<privacy>中了解我们如何使用你的数据。",
            zh_TW = "請在我們的<privacy>中了解我們如何使用你的資料。",
        )

        // Link text inside TermsConsent. The de entry is inflected to follow unsere in that
        // sentence.
        data object TermsAndConditions : StringKey(
            en = "Terms and Conditions",
            de = "Allgemeinen Geschäftsbedingungen",
            es = "Términos y condiciones",
            fr = "Conditions générales",
            ja = "利用規約",
            ko = "이용약관",
            zh_CN = "条款和条件",
            zh_TW = "條款及細則",
        )

        // Link text inside PrivacyConsent. zh_TW adds a character here that PaywallPrivacyLink
        // lacks.
        data object PrivacyPolicy : StringKey(
            en = "Privacy Policy",
            de = "Datenschutzerklärung",
            es = "Política de privacidad",
            fr = "Politique de confidentialité",
            ja = "プライバシーポリシー",
            ko = "개인정보 처리방침",
            zh_CN = "隐私政策",
            zh_TW = "隱私權政策",
        )

        // ko writes the particle as 와(과), which covers both forms because the word that fills
        // <logo> is not known here. ja and ko put the token first.
        data object InCollaborationWith : StringKey(
            en = "In collaboration with <logo>",
            de = "In Zusammenarbeit mit <logo>",
            es = "En colaboración con <logo>",
            fr = "En collaboration avec <logo>",
            ja = "<logo>との共同制作",
            ko = "<logo>와(과) 협업",
            zh_CN = "与 <logo> 合作",
            zh_TW = "與 <logo> 合作",
        )
    }

    // sign-in, alerts and toasts
    data object Yes : StringKey(
        en = "Yes",
        de = "Ja",
        es = "Sí",
        fr = "Oui",
        ja = "はい",
        ko = "예",
        zh_CN = "是",
        zh_TW = "是",
    )

    /**
     * Generic retry label. PaywallRetry has the same words in ja, ko and the Chinese entries but
     * is a separate key.
     */
    data object TryAgain : StringKey(
        en = "Try again",
        de = "Erneut versuchen",
        es = "Volver a intentarlo",
        fr = "Réessayer",
        ja = "再試行",
        ko = "다시 시도",
        zh_CN = "重试",
        zh_TW = "重試",
    )

    /**
     * General sign-in failure. The more specific cases follow as OAuthErrorCouldNotStart,
     * OAuthErrorCannotOpenOnThisDevice, OAuthErrorEndedWithoutResult and
     * OAuthErrorConfigurationInvalid.
     */
    data object OAuthErrorMessage : StringKey(
        en = "Sign-in failed. Please try again.",
        de = "Die Anmeldung ist fehlgeschlagen. Bitte versuche es erneut.",
        es = "No se pudo iniciar sesión. Por favor, inténtalo de nuevo.",
        fr = "La connexion a échoué. Veuillez réessayer.",
        ja = "サインインに失敗しました。もう一度お試しください。",
        ko = "로그인하지 못했습니다. 다시 시도해 주세요.",
        zh_CN = "登录失败，请重试。",
        zh_TW = "登入失敗，請再試一次。",
    )

    /**
     * Sign-in error for when the flow cannot begin. Like most of the sign-in errors, it ends by
     * asking the user to try again.
     */
    data object OAuthErrorCouldNotStart : StringKey(
        en = "Sign-in could not be started. Please try again.",
        de = "Die Anmeldung konnte nicht gestartet werden. Bitte versuche es erneut.",
        es = "No se pudo iniciar el inicio de sesión. Por favor, inténtalo de nuevo.",
        fr = "Impossible de lancer la connexion. Veuillez réessayer.",
        ja = "サインインを開始できませんでした。もう一度お試しください。",
        ko = "로그인을 시작할 수 없습니다. 다시 시도해 주세요.",
        zh_CN = "无法开始登录，请重试。",
        zh_TW = "無法開始登入，請再試一次。",
    )

    /**
     * Device-specific sign-in error. Unlike the neighbouring errors, it does not ask the user to
     * try again.
     */
    data object OAuthErrorCannotOpenOnThisDevice : StringKey(
        en = "Sign-in cannot be opened on this device.",
        de = "Die Anmeldung kann auf diesem Gerät nicht geöffnet werden.",
        es = "No se puede abrir el inicio de sesión en este dispositivo.",
        fr = "La connexion ne peut pas être ouverte sur cet appareil.",
        ja = "このデバイスではサインインを開けません。",
        ko = "이 기기에서는 로그인을 열 수 없습니다.",
        zh_CN = "无法在此设备上打开登录。",
        zh_TW = "無法在此裝置上開啟登入。",
    )

    /**
     * Sign-in error for a flow that ended without a result. fr uses a typographic apostrophe.
     */
    data object OAuthErrorEndedWithoutResult : StringKey(
        en = "Sign-in ended without a result. Please try again.",
        de = "Die Anmeldung wurde ohne Ergebnis beendet. Bitte versuche es erneut.",
        es = "El inicio de sesión terminó sin resultado. Por favor, inténtalo de nuevo.",
        fr = "La connexion s’est terminée sans résultat. Veuillez réessayer.",
        ja = "サインインが結果なしで終了しました。もう一度お試しください。",
        ko = "로그인이 결과 없이 종료되었습니다. 다시 시도해 주세요.",
        zh_CN = "登录未返回结果，请重试。",
        zh_TW = "登入未傳回結果，請再試一次。",
    )

    /**
     * Configuration error. No entry asks the user to retry, since the message describes the app
     * rather than the attempt.
     */
    data object OAuthErrorConfigurationInvalid : StringKey(
        en = "Sign-in is not set up correctly in this app.",
        de = "Die Anmeldung ist in dieser App nicht richtig eingerichtet.",
        es = "El inicio de sesión no está configurado correctamente en esta app.",
        fr = "La connexion n'est pas correctement configurée dans cette application.",
        ja = "このアプリのサインイン設定が正しくありません。",
        ko = "이 앱의 로그인 설정이 올바르지 않습니다.",
        zh_CN = "此应用的登录设置不正确。",
        zh_TW = "此 App 的登入設定不正確。",
    )

    /**
     * Message for a sign-in the user cancelled, kept apart from the error keys above.
     */
    data object OAuthSignInCancelledMessage : StringKey(
        en = "Sign-in was cancelled.",
        de = "Die Anmeldung wurde abgebrochen.",
        es = "Se canceló el inicio de sesión.",
        fr = "La connexion a été annulée.",
        ja = "サインインがキャンセルされました。",
        ko = "로그인이 취소되었습니다.",
        zh_CN = "已取消登录。",
        zh_TW = "已取消登入。",
    )

    /**
     * Toast for when the subscription status cannot be checked. It asks the user to try later
     * rather than at once, like the telemetry error keys.
     */
    data object SubscriptionStatusUnresolvedToast : StringKey(
        en = "Your subscription status could not be checked. Please try again later.",
        de = "Dein Abostatus konnte nicht geprüft werden. Bitte versuche es später erneut.",
        es = "No se pudo comprobar el estado de tu suscripción. Por favor, inténtalo más tarde.",
        fr = "Le statut de votre abonnement n'a pas pu être vérifié. Veuillez réessayer plus tard.",
        ja = "サブスクリプションの状態を確認できませんでした。後でもう一度お試しください。",
        ko = "구독 상태를 확인할 수 없습니다. 나중에 다시 시도해 주세요.",
        zh_CN = "无法检查你的订阅状态，请稍后重试。",
        zh_TW = "無法檢查你的訂閱狀態，請稍後再試。",
    )
}
