package com.dralanex.home.shared.ui.resource

/**
 * Each key passes its translations positionally in one fixed order: English, German, Spanish,
 * French, Japanese, Korean, Simplified Chinese, Traditional Chinese. A new key must keep that
 * order and supply all eight, because a swapped or missing argument would show the wrong language
 * rather than fail visibly.
 */
sealed class StringKey {
    data object ActivityStatsEntryButton : StringKey(
        "Activity",
        "Aktivität",
        "Actividad",
        "Activité",
        "学習記録",
        "활동",
        "练习记录",
        "練習紀錄",
    )

    data object ActivityStatsEmptyTitle : StringKey(
        "Your piano journey starts here",
        "Deine Piano-Reise startet jetzt",
        "Tu aventura con el piano empieza aquí",
        "Votre voyage pianistique débute ici",
        "ピアノの旅はここから始まります",
        "피아노 여정이 여기서 시작됩니다.",
        "你的钢琴之旅从这里开始",
        "您的鋼琴之旅就從這裡開始",
    )

    data object ActivityStatsEmptyBody : StringKey(
        "Play your first session and your progress will appear here automatically \uD83E\uDDE1",
        "Spiel deine erste Session. Dein Fortschritt wird automatisch hier angezeigt \uD83E\uDDE1",
        "Toca tu primera sesión y tu progreso aparecerá aquí automáticamente \uD83E\uDDE1",
        "Débutez votre première session et vos progrès apparaitront ici automatiquement \uD83E\uDDE1",
        "最初の練習をすると、ここに進捗が自動的に表示されます🧡",
        "첫 연주 세션을 시작하면 진행 상황이 여기에 자동으로 표시됩니다.\uD83E\uDDE1",
        "完成第一次练习后，练习进度将自动在此处显示 \uD83E\uDDE1",
        "完成您的第一次練習後，進度將會在此處自動顯示 \uD83E\uDDE1",
    )

    data object ActivityStatsEmptyCta : StringKey(
        "Start playing",
        "Spiele jetzt",
        "Empezar a tocar",
        "Commencez à jouer",
        "練習を始める",
        "연주 시작",
        "开始弹奏",
        "開始彈奏",
    )

    data object ActivityStatsCommunityTitle : StringKey(
        "Roland community",
        "Roland Community",
        "Comunidad Roland",
        "Communauté Roland",
        "Rolandコミュニティ",
        "Roland 커뮤니티",
        "Roland 用户社区",
        "Roland 社群",
    )

    /**
     * The {percent} placeholder must appear unchanged in every translation, since the value is
     * substituted by that exact token. The Japanese entry uses a full-width percent sign after the
     * placeholder, so only the token itself must match.
     */
    data object ActivityStatsCommunityTopPercent : StringKey(
        "TOP {percent}%",
        "TOP {percent}%",
        "TOP {percent}%",
        "TOP {percent}%",
        "上位 {percent}％ にランクイン",
        "상위 {percent}%",
        "跻身前 {percent}%",
        "排名前 {percent}%",
    )

    /**
     * The Regular, Occasional and Dedicated captions are alternatives for the same community card.
     * Keep them similar in length across languages so the layout suits whichever one is shown.
     */
    data object ActivityStatsCommunityCaptionRegular : StringKey(
        "You're playing more than most users this week \uD83C\uDF1F",
        "Du spielst mehr als die meisten User in dieser Woche \uD83C\uDF1F",
        "Estás tocando más que la mayoría de usuarios esta semana \uD83C\uDF1F",
        "Vous avez joué plus souvent que la plupart des utilisateurs, cette semaine \uD83C\uDF1F",
        "今週は多くのプレイヤーを上回るペースで演奏しています🌟",
        "이번 주에는 대부분의 사용자보다 더 많이 연주하고 있습니다. \uD83C\uDF1F",
        "你本周的弹奏时长已超过大多数用户 \uD83C\uDF1F",
        "您本週的練習時間超過大多數使用者 \uD83C\uDF1F",
    )

    data object ActivityStatsCommunityCaptionOccasional : StringKey(
        "Based on your playing time this week \uD83C\uDFB9",
        "Basierend auf deiner Spielzeit diese Woche \uD83C\uDFB9",
        "Por tiempo de práctica esta semana \uD83C\uDFB9",
        "Selon votre temps de jeu cette semaine \uD83C\uDFB9",
        "今週の演奏時間をもとに算出しています🎹",
        "이번 주 연주 시간 기준 \uD83C\uDFB9",
        "基于你本周的弹奏时长 \uD83C\uDFB9",
        "基於您本週的練習時間 \uD83C\uDFB9",
    )

    data object ActivityStatsCommunityCaptionDedicated : StringKey(
        "You're among the most committed players \uD83C\uDFC5",
        "Du gehörst zu den fleißigsten Spielern \uD83C\uDFC5",
        "Estás entre los intérpretes más aplicados\uD83C\uDFC5",
        "Vous faites partie des pianistes les plus passionnés \uD83C\uDFC5",
        "熱心に練習しているプレイヤーの上位に入っています🏅",
        "가장 열정적인 연주자 중 한 명입니다. \uD83C\uDFC5",
        "你已成为最优秀的弹奏者之一 \uD83C\uDFC5",
        "您是其中最投入的玩家之一 \uD83C\uDFC5",
    )

    data object ActivityStatsCommunityUnavailableCaption : StringKey(
        "Everyone has their own pace. Music isn’t a race!",
        "Jeder lernt in seiner eigenen Geschwindigkeit. Musik ist kein Wettrennen!",
        "Cada uno va a su ritmo. ¡La música no es una carrera!",
        "Chacun progresse à son rythme. La musique n'est pas un concours !",
        "自分のペースで楽しもう。音楽は競争じゃありません。",
        "누구에게나 자신만의 속도가 있습니다. 음악은 경쟁이 아니니까요!",
        "每个人都有属于自己的练琴节奏。音乐不是一场比赛！",
        "每個人都有自己的節奏。音樂不是比賽！",
    )

    data object ActivityStatsCommunityNewWeekTag : StringKey(
        "New week starts",
        "Die neue Woche beginnt",
        "Empieza una nueva semana",
        "Une nouvelle semaine commence",
        "新しい週のはじまり",
        "새로운 한 주의 시작",
        "开启新的一周",
        "新的一週開始了",
    )

    data object ActivityStatsCommunityNewWeekCaption : StringKey(
        "Welcome back! Let’s start where we left off \uD83C\uDFB6",
        "Willkommen zurück! Machen wir weiter wo wir beim letzten Mal aufgehört haben \uD83C\uDFB6",
        "¡Qué bueno que hayas vuelto! Sigamos por donde íbamos \uD83C\uDFB6",
        "Bon retour parmi nous ! Reprenons là où nous nous sommes arrêtés \uD83C\uDFB6",
        "おかえりなさい！前回の続きから始めましょう\uD83C\uDFB6",
        "다시 오신 것을 환영합니다! 지난번에 멈춘 곳부터 시작해 볼까요 \uD83C\uDFB6",
        "欢迎回来！续写上次未完的乐章吧 \uD83C\uDFB6",
        "歡迎回來！讓我們從上次停下的地方繼續 \uD83C\uDFB6",
    )

    /**
     * The Japanese slot is deliberately left empty, while the Chinese entries carry extra
     * characters. A unit may therefore differ in form or be absent per language, and should not be
     * assumed to be a single plain word.
     */
    data object ActivityStatsCommunityPlayersUnit : StringKey(
        "players",
        "Spieler",
        "de intérpretes",
        "pianistes",
        "",
        "연주자",
        "玩家行列",
        "的玩家",
    )

}
