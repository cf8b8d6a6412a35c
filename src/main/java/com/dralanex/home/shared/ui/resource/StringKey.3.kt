package com.dralanex.home.shared.ui.resource

/*
 * This file is one part of the sealed class StringKey. It holds the nested
 * objects for the account and achievement strings, each passing its localized
 * texts to the superclass and defining its own equality, hash and name.
 */
sealed class StringKey {

    /**
     * Every key passes eight texts in one fixed order: English, German, Spanish, French, Japanese,
     * Korean, Simplified Chinese, Traditional Chinese. The arguments are positional and all
     * strings, so a swapped pair still compiles and only shows up as the wrong language on screen.
     * Keep this order when adding a key.
     */
    data object AccountTabAccount :
        StringKey("Account", "Konto", "Cuenta", "Compte", "アカウント", "계정", "账号", "帳戶")

    /**
     * Tab label for the data and legal section, alongside AccountTabAccount.
     */
    data object AccountTabDataAndLegal : StringKey(
        "Data & Legal",
        "Daten & Rechtliches",
        "Datos y aspectos legales",
        "Données et mentions légales",
        "データと法的情報",
        "데이터 및 법적 정보",
        "数据与法律信息",
        "資料與法律資訊"
    )

    /**
     * Confirmation asked before opting out of data collection. The failures that can follow have
     * their own keys below. AccountTelemetryOptOutError means collection may still be running.
     * AccountTelemetryLogDeletionError means collection stopped but earlier data remains.
     */
    data object AccountStopDataCollectionConfirmTitle : StringKey(
        "Do you want to stop piano usage data collection?",
        "Möchten Sie die Erfassung von Piano-Nutzungsdaten beenden?",
        "¿Desea detener la recopilación de datos de uso de piano?",
        "Voulez-vous arrêter la collecte des données d'utilisation du piano ?",
        "ピアノの使用状況データの収集を停止しますか？",
        "피아노 사용 데이터 수집을 중단하시겠습니까?",
        "您想停止钢琴使用数据收集吗？",
        "您是否要停止收集鋼琴使用數據？"
    )

    /** Shown when loading the telemetry preferences fails. */
    data object AccountTelemetryRefreshError : StringKey(
        "Unable to load your preferences, please try again later.",
        "Ihre Einstellungen konnten nicht geladen werden. Bitte versuchen Sie es später noch einmal.",
        "No se pudieron cargar tus preferencias, por favor inténtalo de nuevo más tarde.",
        "Impossible de charger vos préférences, veuillez réessayer plus tard.",
        "設定を読み込めませんでした。後ほどもう一度お試しください。",
        "설정을 불러올 수 없습니다. 나중에 다시 시도해 주세요.",
        "无法加载您的偏好设置，请稍后再试。",
        "無法載入您的偏好設定，請稍後再試。"
    )

    /** Shown when updating the telemetry preferences fails. */
    data object AccountTelemetryError : StringKey(
        "Unable to update your preferences, please try again later.",
        "Ihre Einstellungen konnten nicht aktualisiert werden. Bitte versuchen Sie es später noch einmal.",
        "No se pudieron actualizar tus preferencias, por favor inténtalo de nuevo más tarde.",
        "Impossible de mettre à jour vos préférences, veuillez réessayer plus tard.",
        "設定を更新できませんでした。後ほどもう一度お試しください。",
        "설정을 업데이트할 수 없습니다. 나중에 다시 시도해 주세요.",
        "无法更新您的偏好设置，请稍后再试。",
        "無法更新您的偏好設定，請稍後再試。"
    )

    /** Shown when data collection was stopped but previously collected data could not be deleted. */
    data object AccountTelemetryLogDeletionError : StringKey(
        "Data collection has been stopped, but your previously collected piano usage data could not be deleted yet.",
        "Die Datenerfassung wurde gestoppt, aber Ihre zuvor erfassten Klaviernutzungsdaten konnten noch nicht gelöscht werden.",
        "La recopilación de datos se ha detenido, pero sus datos de uso del piano recopilados anteriormente no se han podido eliminar todavía.",
        "La collecte de données a été arrêtée, mais vos données d'utilisation du piano précédemment collectées n'ont pas encore pu être supprimées.",
        "データ収集は停止されましたが、以前に収集されたピアノの使用データはまだ削除できていません。",
        "데이터 수집이 중단되었으나 이전에 수집된 피아노 사용 데이터는 아직 삭제되지 않았습니다.",
        "数据收集已停止，但您之前收集的钢琴使用数据尚未能删除。",
        "資料收集已停止，但您先前收集的鋼琴使用資料尚無法被刪除。"
    )

    /** Shown when opting out of telemetry fails, so data collection may still be ongoing. */
    data object AccountTelemetryOptOutError : StringKey(
        "We couldn't stop data collection, so your piano usage data may still be collected. Please try again.",
        "Wir konnten die Datenerfassung nicht stoppen, daher werden Ihre Klaviernutzungsdaten möglicherweise weiterhin erfasst. Bitte versuchen Sie es erneut.",
        "No pudimos detener la recopilación de datos, por lo que sus datos de uso del piano aún podrían recopilarse. Por favor, inténtelo de nuevo.",
        "Nous n'avons pas pu arrêter la collecte de données, il se peut donc que vos données d'utilisation du piano soient toujours collectées. Veuillez réessayer.",
        "データ収集を停止できなかったため、ピアノの使用データが引き続き収集される可能性があります。もう一度お試しください。",
        "데이터 수집을 중지할 수 없으므로 피아노 사용 데이터가 계속 수집될 수 있습니다. 다시 시도해 주세요.",
        "我们无法停止数据收集，因此您的钢琴使用数据可能仍会被收集。请重试。",
        "我們無法停止資料收集，因此您的鋼琴使用數據可能仍會被收集。請再試一次。"
    )

    /** Fallback title for an unlocked achievement. */
    data object AchievementUnlockedFallbackTitle : StringKey(
        "You earned an achievement!",
        "Du hast einen Erfolg freigeschaltet!",
        "¡Has conseguido un logro!",
        "Tu as débloqué un succès !",
        "実績を獲得しました！",
        "새로운 성취를 달성했어요!",
        "你获得了一项成就",
        "您獲得了一項成就"
    )

    /**
     * Body text paired with AchievementUnlockedFallbackTitle, shown when an unlocked achievement
     * has no body of its own.
     */
    data object AchievementUnlockedFallbackBody : StringKey(
        "Nice work — keep it up.",
        "Gut gemacht – mach weiter so.",
        "Buen trabajo, sigue así.",
        "Beau travail, continue comme ça.",
        "よくできました。この調子で続けましょう。",
        "잘했어요. 이대로 계속해 보세요.",
        "做得很好，继续保持。",
        "做得很好，請繼續保持。"
    )

    /** Personal achievements section header. */
    data object AchievementsSectionTitle : StringKey(
        "Personal Achievements",
        "Persönliche Erfolge",
        "Logros personales",
        "Succès personnels",
        "あなたの実績",
        "개인 성취",
        "个人成就",
        "個人成績"
    )

    /**
     * Subtitle shown under AchievementsSectionTitle. As a data object, this key's equality and
     * hash come from the object identity rather than from the texts. Two keys with identical texts
     * therefore stay distinct.
     */
    data object AchievementsSectionSubtitle : StringKey(
        "Celebrate milestones you've unlocked along the way",
        "Feiere die Meilensteine, die du auf deinem Weg bereits erreicht hast",
        "Celebra los hitos que has alcanzado durante el camino",
        "Retrouvez les récompenses que vous avez récupérées tout au long de votre progression.",
        "これまでの成果を祝いましょう",
        "여정을 따라 달성한 주요 성과를 축하하세요.",
        "庆祝你在音乐旅程中的每一个里程碑",
        "祝賀您一路解鎖一個又一個里程碑"
    )

}
