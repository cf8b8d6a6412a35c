package com.dralanex.home.shared.ui.resource

/**
 * Every entry passes its text in the same positional order: English, German, Spanish, French,
 * Japanese, Korean, Simplified Chinese, Traditional Chinese, then a ninth argument that is null in
 * every entry here. Because the order is positional, a swapped or missing translation goes to the
 * wrong locale without any compile error.
 */
sealed class StringKey {

    /**
     * Banner message and CTA shown while the piano is offline.
     */

    data object ActivityStatsOfflineBanner : StringKey(
        "To see your data please ensure your piano is switched on and connected to wifi.",
        "Um deine Daten zu sehen, stelle sicher, dass dein Klavier eingeschaltet und mit dem WLAN verbunden ist.",
        "Para ver tus datos, asegúrate de que el piano esté encendido y conectado al Wi-Fi.",
        "Pour voir vos données, assurez-vous que votre piano est allumé et connecté au Wi-Fi.",
        "データを確認するには、ピアノの電源が入っており、Wi-Fiに接続されていることを確認してください。",
        "데이터를 확인하려면 피아노의 전원이 켜져 있고 Wi-Fi에 연결되어 있는지 확인하세요.",
        "要查看数据，请确保钢琴已开启并连接到 Wi-Fi。",
        "若要查看資料，請確認鋼琴已開啟並連接至 Wi-Fi。",
        null
    )

    /**
     * Call to action for the offline banner above. The Simplified Chinese value uses a
     * non-breaking hyphen (U+2011), so "Wi-Fi" cannot wrap at the hyphen. The other locales use a
     * plain hyphen.
     */
    data object ActivityStatsOfflineBannerCta : StringKey(
        "Connect to Wi-Fi",
        "Mit WLAN verbinden",
        "Conectar al Wi-Fi",
        "Connexion au wi-fi",
        "Wi-Fiに接続",
        "Wi-Fi에 연결",
        "连接到 Wi\u2011Fi",
        "連線至 Wi-Fi",
        null
    )

    /**
     * Info message asking the user to reconnect the piano.
     */

    data object ActivityStatsOfflineMessage : StringKey(
        "Reconnect your piano to start tracking again.",
        "Verbinde dein Klavier erneut, um mit dem Tracking fortzufahren.",
        "Vuelve a conectar el piano para seguir registrando tu actividad",
        "Reconnectez votre piano pour reprendre le suivi.",
        "ピアノを再接続して、記録を再開してください。",
        "피아노를 다시 연결하여 기록을 재개하세요.",
        "重新连接钢琴以继续记录。",
        "重新連接鋼琴以繼續記錄。",
        null
    )

    /**
     * Opted-out banner: the user has disabled data collection in the privacy settings.
     */

    data object ActivityStatsOptedOutHeadline : StringKey(
        "Your data collection is disabled",
        "Deine Datenerfassung ist deaktiviert",
        "La recopilación de datos está desactivada",
        "La collecte de vos données est désactivée",
        "データ収集が無効になっています",
        "데이터 수집이 사용 중지되어 있습니다.",
        "数据收集功能已禁用。",
        "您的資料收集功能已停用",
        null
    )

    data object ActivityStatsOptedOutMessage : StringKey(
        "To see your activity, please allow data collection in your privacy settings",
        "Bitte aktiviere die Datenerfassung in deinen Datenschutzeinstellungen, um deine Aktivitäten anzuzeigen",
        "Para ver tu actividad, permite la recopilación de datos en tus ajustes de privacidad",
        "Pour visualiser votre activité, autorisez la collecte des données dans vos Réglages de confidentialité",
        "学習記録を表示するには、プライバシー設定でデータ収集を有効にしてください。",
        "활동 내역을 보려면 개인정보 설정에서 데이터 수집을 허용하세요.",
        "请在隐私设置中开启数据收集，以查看你的练习记录。",
        "若要查看您的活動紀錄，請在隱私權設定中允許資料收集",
        null
    )

    /**
     * The locales name the destination differently: English says "Data & Legal", the others mostly
     * say privacy settings. If that screen is renamed, each value must be checked on its own.
     */
    data object ActivityStatsOptedOutCta : StringKey(
        "Go to Data & Legal",
        "Zu den Daten",
        "Ir a privacidad",
        "Aller dans les Réglages",
        "プライバシー設定へ",
        "개인정보 설정으로 이동",
        "打开隐私设置",
        "前往「隱私權」頁面",
        null
    )

    /**
     * Note that the displayed stats are not real-time; they reflect activity up to
     * about 10 minutes ago. Most values start with a separator so the note can be
     * appended to another line directly.
     */

    data object ActivityStatsFreshnessNote : StringKey(
        " · stats reflect your piano activity up to ~10 min ago",
        " · Die Statistiken zeigen deine Piano-Aktivitäten der letzten ~10 Minuten",
        " · Las estadísticas reflejan tu actividad con el piano hasta hace unos 10 minutos",
        ". Les stats reflètent votre activité au piano jusqu'à il y a environ 10 minutes",
        "。約10分前までの演奏状況が反映されています",
        " · 통계에는 약 10분 전까지의 피아노 활동이 반영됩니다.",
        "·最近的钢琴练习记录已同步至约 10 分钟前",
        " - 統計資料反映您截至 ~10 分鐘前的鋼琴活動",
        null
    )

    // Playing-time headlines.

    data object ActivityStatsPlayingTimeHeadlineFirstSessionNewUser : StringKey(
        "Congrats on your first session 🧡",
        "Glückwunsch zu deiner ersten Session 🧡",
        "Enhorabuena por tu primera sesión 🧡",
        "Félicitations pour votre première session 🧡",
        "初めての演奏、おめでとうございます🧡",
        "첫 연주 세션을 축하합니다. 🧡",
        "恭喜你完成了第一次练习 🧡",
        "恭喜您完成了第一次彈奏🧡",
        null
    )

    /**
     * Every playing-time headline ends with the 🧡 emoji in all eight locales. New headlines and
     * translations should keep it, although the space before it varies by locale.
     */
    data object ActivityStatsPlayingTimeHeadlineEndOfWeekLow : StringKey(
        "You keep coming back 🧡",
        "Du bleibst am Ball 🧡",
        "Hasta la próxima sesión 🧡",
        "Vous revenez souvent 🧡",
        "続けられていますね🧡",
        "꾸준히 연주하고 계시네요.🧡",
        "你始终坚持练习，从未停下脚步 🧡",
        "您堅持回來練習 🧡",
        null
    )

    data object ActivityStatsPlayingTimeHeadlineEndOfWeekHealthy : StringKey(
        "This week's looking good 🧡",
        "Eine vielversprechende Woche 🧡",
        "Esta semana vas muy bien 🧡",
        "Cette semaine s'annonce bien 🧡",
        "今週はいい感じです🧡",
        "이번 주도 순조롭네요. 🧡",
        "这周状态不错，继续保持！🧡",
        "這週看起來不錯 🧡",
        null
    )

    data object ActivityStatsPlayingTimeHeadlineExceedsHealthyRange : StringKey(
        "Whoa, what a week at the piano! 🧡",
        "Wow, was für eine Piano-Woche! 🧡",
        "¡Qué gran semana llevas con el piano! 🧡",
        "Incroyable, quelle semaine au piano ! 🧡",
        "今週は絶好調ですね！🧡",
        "와, 이번 주에는 피아노와 멋진 시간을 보냈네요! 🧡",
        "太棒了！这周的练习成果令人惊喜！🧡",
        "哇，這週的鋼琴練習真是太棒了！🧡",
        null
    )

}
