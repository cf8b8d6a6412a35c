package com.dralanex.home.shared.ui.resource

// Sealed class of singleton text keys. Each key passes its localized strings to the base class.
sealed class StringKey(
    protected val english: String,
    protected val german: String,
    protected val spanish: String,
    protected val french: String,
    protected val japanese: String,
    protected val korean: String,
    protected val chinese: String,
    protected val chineseTraditional: String
) {
    /**
     * As a data object, this key's toString() gives its bare name, and every reference is the same
     * instance. Because StringKey is sealed, a when over it without an else branch must list every
     * key, so adding a key here means updating such branches.
     */
    data object ActivityStatsPlayingTimeHeadlineFirstSessionReturningHealthy : StringKey(
        english = "Great to see you back!🧡",
        german = "Schön, dass du wieder da bist!🧡",
        spanish = "¡Otra vez por aquí, genial! 🧡",
        french = "C'est super de vous retrouver ! 🧡",
        japanese = "おかえりなさい🧡",
        korean = "다시 만나 반가워요!🧡",
        chinese = "欢迎回来！🧡",
        chineseTraditional = "很高興看到您回來！🧡",
    )

    data object ActivityStatsPlayingTimeHeadlineFirstSessionReturningLow : StringKey(
        english = "You're off to a good start 🧡",
        german = "Der Anfang ist gemacht 🧡",
        spanish = "Empiezas con buen pie 🧡",
        french = "C'est un très bon début 🧡",
        japanese = "順調なスタートです🧡",
        korean = "좋은 출발이에요. 🧡",
        chinese = "千里之行，始于足下 🧡",
        chineseTraditional = "您開局不錯🧡",
    )

    data object ActivityStatsPlayingTimeHeadlineMidWeekHealthy : StringKey(
        english = "Wow! You're really in the zone this week! 🌟",
        german = "Wow! Du bist diese Woche in Topform! 🌟",
        spanish = "¡Vaya! ¡Esta semana lo estás petando! 🌟",
        french = "Waou ! Vous êtes vraiment à fond, cette semaine ! 🌟",
        japanese = "今週は絶好調です！🌟",
        korean = "와! 이번 주에는 연주에 제대로 몰입하고 있네요! 🌟",
        chinese = "好样的！这周的你，已经进入最佳练习状态！🌟",
        chineseTraditional = "哇！您這週狀態極佳！🌟",
    )

    data object ActivityStatsPlayingTimeHeadlineMidWeekLow : StringKey(
        english = "Every minute counts!🧡",
        german = "Jede Minute zählt!🧡",
        spanish = "¡Cada minuto cuenta! 🧡",
        french = "Chaque minute compte ! 🧡",
        japanese = "小さな積み重ねが大切です🧡",
        korean = "연습하는 모든 시간이 중요해요!🧡",
        chinese = "每一分钟的积累，都不会被辜负。🧡",
        chineseTraditional = "每一分鐘都至關重要！🧡",
    )

    /**
     * English uses a typographic apostrophe ("Let’s") while German and French use a straight one;
     * each string is kept exactly as written.
     */
    data object ActivityStatsPlayingTimeHeadlineNoSessions : StringKey(
        english = "No sessions yet this week. Let’s get to it 🧡",
        german = "Noch keine Sessions in dieser Woche. Los geht's 🧡",
        spanish = "Esta semana no te has estrenado. Vamos al lío 🧡",
        french = "Pas encore de session cette semaine. On s'y met ? 🧡",
        japanese = "今週はまだ記録がありません。さっそく弾いてみましょう🧡",
        korean = "이번 주에는 아직 연주 세션이 없습니다. 지금 시작해 볼까요. 🧡",
        chinese = "本周尚未进行练习。开始练习吧！🧡",
        chineseTraditional = "本週暫無練習。讓我們開始吧 🧡",
    )

    /**
     * Subtext keys carry no emoji, unlike the headline keys above.
     */
    data object ActivityStatsPlayingTimeSubtextFirstSessionNewUser : StringKey(
        english = "Keep coming back — that's the whole game",
        german = "Bleib am Ball – das ist das ganze Geheimnis",
        spanish = "Sigue practicando. ¡Eso es lo que importa!",
        french = "Revenez souvent, c'est sur cela que tout repose",
        japanese = "練習を続けましょう。続けることが上達への近道です。",
        korean = "꾸준히 연습하는 것이 가장 중요합니다.",
        chinese = "日日勤练，方能渐入佳境。",
        chineseTraditional = "堅持回來練習 — 這才是關鍵所在",
    )

    data object ActivityStatsPlayingTimeSubtextEndOfWeekHealthy : StringKey(
        english = "Every session is a note in your story",
        german = "Jede Session zählt",
        spanish = "Cada sesión es un paso más en tu aventura",
        french = "Chaque session constitue un nouveau chapitre de votre histoire",
        japanese = "一回一回の練習の積み重ねが、上達につながります。",
        korean = "각각의 연주 세션이 자신의 스토리에 하나의 음표입니다.",
        chinese = "每一次练习，都在谱写属于你的故事。",
        chineseTraditional = "每一次練習，都是您人生故事中的一筆",
    )

    data object ActivityStatsPlayingTimeSubtextEndOfWeekLow : StringKey(
        english = "Every minute at the piano counts",
        german = "Jede Minute am Piano zählt",
        spanish = "Cada minuto con el piano cuenta",
        french = "Chaque minute passée sur le piano compte",
        japanese = "短い練習も、上達への一歩です。",
        korean = "피아노를 연습한 시간이 중요합니다.",
        chinese = "每一分钟的练习，都会化作成长。",
        chineseTraditional = "在鋼琴前，每一分鐘都彌足珍貴",
    )

    data object ActivityStatsPlayingTimeSubtextExceedsHealthyRange : StringKey(
        english = "That's a real relationship with music!",
        german = "Du hast wirklich eine Verbindung zur Musik gefunden!",
        spanish = "¡La música y tú sois inseparables!",
        french = "Vous êtes en fusion totale avec la musique !",
        japanese = "音楽のある毎日が定着してきました。",
        korean = "음악과 진정한 유대감을 쌓고 있네요!",
        chinese = "你与音乐已心有灵犀。",
        chineseTraditional = "這才是與音樂的真正連結！",
    )

    /**
     * This is a unit label rather than a sentence. German abbreviates with a trailing period
     * ("Min.") and Chinese spells out the word ("分钟"), so labels run from one to four characters.
     */
    data object ActivityStatsPlayingTimeMinuteUnit : StringKey(
        english = "min",
        german = "Min.",
        spanish = "min",
        french = "min",
        japanese = "分",
        korean = "분",
        chinese = "分钟",
        chineseTraditional = "分鐘",
    )

    /**
     * Hour labels vary in the same way as the minute unit: one character in English ("h"), four in
     * German ("Std."), and whole words in Japanese, Korean and both Chinese variants.
     */
    data object ActivityStatsPlayingTimeHourUnit : StringKey(
        english = "h",
        german = "Std.",
        spanish = "h",
        french = "h",
        japanese = "時間",
        korean = "시간",
        chinese = "小时",
        chineseTraditional = "小時",
    )
}
