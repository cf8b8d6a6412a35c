package com.dralanex.home.shared.ui.resource

/**
 * Each key must supply all eight language values, because the constructor has no defaults. A
 * `when` expression over this sealed class must list every object, so adding a key can require
 * updating such branches. Since the keys are data objects, equality and toString are based on the
 * object name.
 */
sealed class StringKey(
    /** English */
    val en: String,

    val de: String,

    val es: String,

    val fr: String,

    val ja: String,

    val ko: String,

    val zhCn: String,

    val zhTw: String,

    /** Optional note */
    val note: String?
) {
    data object SongSearchPlaceholder : StringKey(
        en = "Search for songs or artists",
        de = "Songs oder Künstler suchen",
        es = "Buscar canciones o artistas",
        fr = "Rechercher des chansons ou des artistes",
        ja = "曲やアーティストを検索",
        ko = "곡이나 아티스트 검색",
        zhCn = "搜索曲目或艺人",
        zhTw = "搜尋歌曲或藝人",
        note = null
    )

    data object SongSearchNoResultsTitle : StringKey(
        en = "Sorry, we don't have this song yet, but we're always adding more songs!",
        de = "Diesen Song haben wir noch nicht – aber wir fügen ständig neue hinzu!",
        es = "Lo sentimos, aún no tenemos esta canción, ¡pero seguimos agregando más!",
        fr = "Désolé, cette chanson n'est pas encore disponible. Nous en ajoutons régulièrement !",
        ja = "ごめんなさい。お探しの曲は見つかりませんでした。今後、順次追加していく予定ですので、どうぞお楽しみに。",
        ko = "죄송합니다. 아직 이 곡은 없지만, 곡은 계속 추가되고 있어요!",
        zhCn = "抱歉，我们还没有这首曲目，但我们一直在添加新曲目！",
        zhTw = "抱歉，我們目前沒有這首歌，但我們會持續新增歌曲！",
        note = null
    )

    data object SongSearchCloseButton : StringKey(
        en = "Close",
        de = "Schließen",
        es = "Cerrar",
        fr = "Fermer",
        ja = "閉じる",
        ko = "닫기",
        zhCn = "关闭",
        zhTw = "關閉",
        note = null
    )

    data object SongLevel : StringKey(
        en = "Song Level",
        de = "Song Level",
        es = "Nivel Canc",
        fr = "Niveau Chansons",
        ja = "難易度",
        ko = "곡 레벨",
        zhCn = "曲目等级",
        zhTw = "歌曲階級",
        note = null
    )

    data object SongLevelSelectorTitle : StringKey(
        en = "Filter Songs by level",
        de = "Songs nach Level filtern",
        es = "Filtrar canciones por nivel",
        fr = "Filtrer par niveau",
        ja = "レベル別で曲を探す",
        ko = "레벨별로 노래 필터링",
        zhCn = "按等級筛选曲目",
        zhTw = "按階級篩選歌曲",
        note = null
    )
    /**
     * The en, de, es and fr values end with two spaces, while the ja, ko, zhCn and zhTw values end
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
        zhCn = "您当前的等級：",
        zhTw = "您目前的階級：",
        note = null
    )
    data object StepNavBackToSongSearch : StringKey(
        en = "Back to Search",
        de = "Zurück zur Suche",
        es = "Volver a buscar",
        fr = "Retour à la recherche",
        ja = "検索に戻る",
        ko = "검색으로 돌아가기",
        zhCn = "返回搜索",
        zhTw = "返回搜尋",
        note = null
    )
    data object StartButton : StringKey(
        en = "Start",
        de = "Start",
        es = "Iniciar",
        fr = "Jouer",
        ja = "開始する",
        ko = "시작",
        zhCn = "开始",
        zhTw = "開始",
        note = null
    )

    /**
     * This title is for a first streak. StreakTitleNoStreak and StreakTitleOngoing cover the
     * no-streak and ongoing states with their own matching subtitles.
     */
    data object StreakTitle : StringKey(
        en = "You got your first Streak!",
        de = "Du hast deinen ersten Streak!",
        es = "¡Conseguiste tu primera racha!",
        fr = "Tu as ta première série !",
        ja = "初めての連続記録を達成！",
        ko = "첫 스트릭을 달성했어요!",
        zhCn = "你获得了第一个连胜！",
        zhTw = "你獲得了第一個連勝！",
        note = null
    )

    data object StreakSubtitle : StringKey(
        en = "Come back tomorrow to continue your streak",
        de = "Komm morgen zurück, um deinen Streak fortzusetzen",
        es = "Vuelve mañana para continuar tu racha",
        fr = "Reviens demain pour continuer ta série",
        ja = "明日も連続記録を続けましょう",
        ko = "내일 다시 와서 스트릭을 이어가세요",
        zhCn = "明天回来继续保持连胜",
        zhTw = "明天回来繼續連勝",
        note = null
    )

    data object StreakFreezeExplanation : StringKey(
        en = "Freezes protect your streak if you miss a day",
        de = "Freezes schützen deinen Streak bei einem verpassten Tag",
        es = "Los congeladores protegen tu racha si faltas un día",
        fr = "Les gels protègent ta série si tu manques un jour",
        ja = "フリーズがあれば、1日逃しても連続記録を守れます",
        ko = "프리즈는 하루를 놓쳐도 스트릭을 지켜줘요",
        zhCn = "冻结可在你错过一天时保护你的连胜",
        zhTw = "凍結可讓你即使錯過一天也能保持連勝紀錄",
        note = null
    )

    data object StreakTitleNoStreak : StringKey(
        en = "Play a lesson to start your Streak",
        de = "Spiele eine Lektion, um deinen Streak zu starten",
        es = "Toca una lección para comenzar tu racha",
        fr = "Joue une leçon pour commencer ta série",
        ja = "レッスンを受けて、連続記録を開始しましょう",
        ko = "레슨을 플레이해 스트릭을 시작하세요",
        zhCn = "完成一节课程即可开始连胜",
        zhTw = "完成一堂課程來開始連勝",
        note = null
    )

    /**
     * Every translation must keep the literal {count} token, placed wherever the language needs
     * it. Only this key in the class carries a placeholder, so whatever fills in the number
     * depends on that exact spelling in all eight values.
     */
    data object StreakTitleOngoing : StringKey(
        en = "Day {count} Streak!",
        de = "Tag-{count}-Streak!",
        es = "¡Racha de {count} días!",
        fr = "Série de {count} jours !",
        ja = "{count}日連続！",
        ko = "{count}일 스트릭!",
        zhCn = "第{count}天连胜！",
        zhTw = "第{count}天連勝！",
        note = null
    )

    data object StreakSubtitleOngoing : StringKey(
        en = "Play today to continue your streak",
        de = "Spiele heute, um deinen Streak fortzusetzen",
        es = "Toca hoy para continuar tu racha",
        fr = "Joue aujourd’hui pour continuer ta série",
        ja = "今日も練習して連続記録を継続しましょう",
        ko = "오늘 플레이하고 스트릭을 이어가세요",
        zhCn = "今天练习，继续保持连胜",
        zhTw = "今天練習來維持連勝",
        note = null
    )

    data object StreakSubtitleNoStreak : StringKey(
        en = "Daily practice gets you closer to your goals.",
        de = "Tägliches Üben bringt dich deinen Zielen näher.",
        es = "La práctica diaria te acerca a tus objetivos.",
        fr = "La pratique quotidienne te rapproche de tes objectifs.",
        ja = "毎日の積み重ねが、目標達成につながります",
        ko = "매일 연습하면 목표에 가까워져요",
        zhCn = "每日练习让你更接近目标",
        zhTw = "每天練習讓你更接近目標",
        note = null
    )

    data object Songs : StringKey(
        en = "Songs",
        de = "Songs",
        es = "Canciones",
        fr = "Chansons",
        ja = "ソング",
        ko = "노래",
        zhCn = "歌曲",
        zhTw = "樂曲",
        note = null
    )
}
