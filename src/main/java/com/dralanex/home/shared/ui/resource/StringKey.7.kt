package com.dralanex.home.shared.ui.resource

/**
 * Every key passes its eight translations by position, in the order en, de, es, fr, ja, ko,
 * zhHans, zhHant. A swapped pair still compiles but shows the wrong language, so keep new entries
 * in this order. Because the class is sealed, a `when` over the keys can be exhaustive, and a new
 * key must supply all eight strings.
 */
sealed class StringKey(
    val en: String,
    val de: String,
    val es: String,
    val fr: String,
    val ja: String,
    val ko: String,
    val zhHans: String,
    val zhHant: String,
) {
    /**
     * As a data object, each key has a readable toString (its name) and a single instance, so it
     * compares by identity.
     */
    data object ActivityStatsPlayingTimeSubtextFirstSessionReturningHealthy : StringKey(
        "You've got a real rhythm going",
        "Du hast deinen Rhythmus gefunden",
        "Le estás dando fuerte, muy bien",
        "Vous avez adopté un bon rythme",
        "いいペースで続けられていますね。",
        "제대로 리듬을 타고 있네요.",
        "你已经养成了稳定的练习节奏。",
        "您的節奏感真的很棒",
    )

    data object ActivityStatsPlayingTimeSubtextFirstSessionReturningLow : StringKey(
        "Every minute adds up to real progress",
        "Jede Minute bringt dich weiter",
        "Cada minuto te lleva a tocar mejor",
        "Chaque minute passée vous fait progresser",
        "積み重ねた時間が、確かな成長につながります",
        "연습한 모든 시간이 실질적인 발전으로 이어집니다.",
        "每一分钟的坚持，都会化作看得见的进步。",
        "每一分鐘的累積，都將帶來實質的進步",
    )

    data object ActivityStatsPlayingTimeSubtextNoSessions : StringKey(
        "Every minute at the piano counts",
        "Jede Minute am Piano zählt",
        "Cada minuto con el piano cuenta",
        "Chaque minute passée sur le piano compte",
        "短い練習も、上達への一歩です。",
        "피아노를 연습한 시간이 중요합니다.",
        "每一分钟的练习，都会化作成长。",
        "在鋼琴前，每一分鐘都彌足珍貴",
    )

    data object ActivityStatsPlayingTimeSubtextMidWeekHealthy : StringKey(
        "You're making music a real part of your life",
        "Du machst Musik zu einem wichtigen Bestandteil deines Lebens",
        "Ahora la música forma parte de tu vida",
        "La musique est vraiment importante dans votre vie",
        "音楽が生活の一部になってきましたね。",
        "음악이 삶의 진정한 일부가 되어 가고 있습니다.",
        "音乐已悄然融入你的生活。",
        "您正讓音樂真正融入您的生活",
    )

    data object ActivityStatsTitle : StringKey(
        "Your Activity",
        "Deine Aktivität",
        "Tu actividad",
        "Votre activité",
        "学習記録",
        "내 활동",
        "练习记录",
        "練習紀錄",
    )

    /**
     * The capitals are part of the stored text, not applied when drawn. Each locale carries its
     * own casing, and scripts without case stay as written.
     */
    data object ActivityStatsPlayingTimeWeekLabel : StringKey(
        "THIS WEEK",
        "DIESE WOCHE",
        "ESTA SEMANA",
        "CETTE SEMAINE",
        "今週",
        "이번 주",
        "本周",
        "本週",
    )

    data object ActivityStatsTierOccasional : StringKey(
        "Warming up",
        "Aufwärmen",
        "Calentando",
        "Échauffement",
        "ウォーミングアップ中",
        "워밍업 중",
        "热身练习",
        "熱身",
    )

    data object ActivityStatsTierRegular : StringKey(
        "In the groove",
        "Du hast den Groove",
        "En la onda",
        "Dans le groove",
        "いい調子です",
        "리듬을 타는 중",
        "渐入佳境",
        "漸入佳境",
    )

    data object ActivityStatsTierDedicated : StringKey(
        "Truly dedicated",
        "Echte Hingabe",
        "Gran dedicación",
        "Vraiment passionné",
        "本格派プレイヤー",
        "진정한 열정",
        "全心投入",
        "真正全心投入",
    )

    data object ActivityStatsSyncingBody : StringKey(
        "Your stats are on the way, keep playing while you wait — We’ll ping you on home screen \uD83E\uDDE1",
        "Deine Statistiken sind gleich verfügbar. Spiel einfach weiter, während du wartest – wir benachrichtigen dich auf dem Startbildschirm \uD83E\uDDE1",
        "Tus estadísticas están en camino, sigue tocando mientras esperas. Te avisaremos en la pantalla de inicio \uD83E\uDDE1",
        "Vos stats arrivent, continuez à jouer en attendant. Votre écran d'accueil s'illuminera \uD83E\uDDE1",
        "記録を準備中です。引き続き演奏をお楽しみください。準備ができたらホーム画面でお知らせします\uD83E\uDDE1",
        "통계를 불러오고 있습니다. 기다리는 동안 계속 연주하세요. 완료되면 홈 화면에서 알려드릴게요. \uD83E\uDDE1",
        "统计数据正在生成中，等待期间继续弹奏吧。我们会在首页通知你 \uD83E\uDDE1",
        "您的統計資料即將送達，等待期間請繼續彈奏 — 我們會在主畫面通知您 \uD83E\uDDE1",
    )

    data object ActivityStatsSyncingTitle : StringKey(
        "You played your first session! \uD83C\uDF89",
        "Du hast deine erste Session beendet! \uD83C\uDF89",
        "¡Has tocado tu primera sesión! \uD83C\uDF89",
        "Vous venez de jouer votre première session !\uD83C\uDF89",
        "最初の練習を完了しました！ \uD83C\uDF89",
        "첫 연주 세션을 완료했습니다! \uD83C\uDF89",
        "你已完成第一次练习！\uD83C\uDF89",
        "您完成了第一次彈奏！\uD83C\uDF89",
    )

    data object ActivityStatsSyncingCta : StringKey(
        "Let’s play",
        "Jetzt spielen",
        "A tocar",
        "À vous de jouer",
        "演奏しましょう",
        "연주해 볼까요",
        "开始弹奏吧",
        "開始彈奏吧",
    )

    data object ActivityStatsSyncingToast : StringKey(
        "Data comes directly from your piano, updated every ~20minutes",
        "Die Daten stammen direkt aus deinem Piano und werden alle ~20 Minuten aktualisiert",
        "Los datos vienen directamente del piano y se actualizan cada 20 minutos, más o menos",
        "Les données viennent directement de votre piano, mises à jour toutes les 20 minutes environ",
        "データはピアノから直接取得され、20分ごとに更新されます。",
        "데이터는 피아노에서 직접 전송되며 약 20분마다 업데이트됩니다.",
        "数据直接从你的钢琴同步，约每 20 分钟更新一次。",
        "資料直接來自您的鋼琴，大約每 20 分鐘更新一次",
    )
}
