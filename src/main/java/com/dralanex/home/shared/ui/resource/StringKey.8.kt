package com.dralanex.home.shared.ui.resource

/**
 * Every key passes all eight languages as constructor arguments with no defaults, so a new key
 * does not compile until each translation is supplied. Each key is a data object, so it compares
 * by identity and prints as its own name.
 */
sealed class StringKey(val en: String, val de: String, val es: String, val fr: String, val ja: String, val ko: String, val zhCN: String, val zhTW: String) {

    /**
     * The {date} and {time} tokens must appear unchanged in every language; only the words around
     * them and their spacing are translated. Renaming a token in one language leaves that locale
     * with a literal brace token.
     */
    data object ActivityStatsUpdatedOnDate: StringKey(
        en = "Updated {date} at {time}",
        de = "Aktualisiert am {date} um {time}",
        es = "Actualizado el {date} a las {time}",
        fr = "Mise à jour le {date} à {time}",
        ja = "{date} {time} 更新",
        ko = "{date} {time}에 업데이트됨",
        zhCN = "已于 {date} {time} 更新",
        zhTW = "{date} {time} 更新"
    )

    /**
     * Same rule for {time}; this variant drops the date for same-day updates, so it carries no
     * {date} token in any language.
     */
    data object ActivityStatsUpdatedToday: StringKey(
        en = "Updated today at {time}",
        de = "Aktualisiert heute um {time}",
        es = "Actualizado hoy a las {time}",
        fr = "Mise à jour aujourd'hui à {time}",
        ja = "本日 {time} 更新",
        ko = "오늘 {time}에 업데이트됨",
        zhCN = "已于今日 {time} 更新",
        zhTW = "今日 {time} 更新"
    )

    data object Advanced: StringKey(
        en = "Advanced",
        de = "Experte",
        es = "Avanzado",
        fr = "Avancé",
        ja = "上級者",
        ko = "고급",
        zhCN = "高级",
        zhTW = "高階"
    )

    /**
     * Abbreviated form of Advanced for tight labels. Where the full word is already short (ko,
     * zhCN), the short and full strings are identical.
     */
    data object AdvancedShort: StringKey(
        en = "Adv",
        de = "Exp",
        es = "Avz",
        fr = "Ava",
        ja = "上級",
        ko = "고급",
        zhCN = "高级",
        zhTW = "高"
    )

    data object AllAdvancedSongs: StringKey(
        en = "All Advanced Songs",
        de = "Alle Experten Songs",
        es = "Todas para avanzados",
        fr = "Toutes les chansons avancées",
        ja = "すべての上級者ソング",
        ko = "모든 고급자 노래",
        zhCN = "所有高级别歌曲",
        zhTW = "所有高階歌曲"
    )

    data object AllBeginnerSongs: StringKey(
        en = "All Beginner Songs",
        de = "Alle Einsteiger Songs",
        es = "Todas para principiantes",
        fr = "Toutes les chansons débutants",
        ja = "すべての初心者ソング",
        ko = "모든 초급자 노래",
        zhCN = "所有初级别歌曲",
        zhTW = "所有初階歌曲"
    )

    data object AllIntermediateSongs: StringKey(
        en = "All Intermediate Songs",
        de = "Alle Fortgeschrittenen Songs",
        es = "Todas para intermedio",
        fr = "Toutes les chansons intermédiaires",
        ja = "すべての中級者ソング",
        ko = "모든 중급자 노래",
        zhCN = "所有中级别歌曲",
        zhTW = "所有中階歌曲"
    )

    data object Beginner: StringKey(
        en = "Beginner",
        de = "Einsteiger",
        es = "Principiante",
        fr = "Débutant",
        ja = "初心者",
        ko = "초급자",
        zhCN = "初级",
        zhTW = "初階"
    )

    /**
     * Abbreviated form of Beginner, kept in step with AdvancedShort; ko and zhCN match their full
     * forms the same way.
     */
    data object BeginnerShort: StringKey(
        en = "Beg",
        de = "Ein",
        es = "Prin",
        fr = "Déb",
        ja = "初級",
        ko = "초급",
        zhCN = "初级",
        zhTW = "初"
    )

    data object BrowseSongs: StringKey(
        en = "Browse Songs",
        de = "Songs durchsuchen",
        es = "Explorar canciones",
        fr = "Parcourir les chansons",
        ja = "曲を探す",
        ko = "곡 탐색",
        zhCN = "浏览歌曲",
        zhTW = "瀏覽歌曲"
    )

    data object Categories: StringKey(
        en = "Categories",
        de = "Kategorien",
        es = "Categorías",
        fr = "Catégories",
        ja = "カテゴリー",
        ko = "카테고리",
        zhCN = "- 分类",
        zhTW = "- 分類"
    )

    data object CategoriesSelectorSubTitle: StringKey(
        en = "What do you feel like playing today?",
        de = "Was möchtest du heute spielen?",
        es = "¿Qué te gustaría tocar hoy?",
        fr = "Qu'avez-vous envie de jouer aujourd'hui ?",
        ja = "今日は何を弾きたいですか",
        ko = "오늘 무엇을 연주하고 싶으세요?",
        zhCN = "- 今天想演奏什么曲目？",
        zhTW = "- 今天想演奏什麼曲目？"
    )

    data object ContactSupport: StringKey(
        en = "Contact Support",
        de = "Support kontaktieren",
        es="Contactar soporte",
        fr = "Contacter l’assistance",
        ja = "サポートに連絡",
        ko = "지원팀 문의",
        zhCN = "联系客服支持",
        zhTW = "聯絡客服"
    )

    data object ContinueButton: StringKey(
        en = "Continue",
        de = "Fortsetzen",
        es = "Continuar",
        fr = "Continuer",
        ja = "続ける",
        ko = "계속",
        zhCN = "继续",
        zhTW = "繼續"
    )

    data object Courses: StringKey(
        en = "Courses",
        de = "Kurse",
        es = "Cursos",
        fr = "Cours",
        ja = "コース",
        ko = "코스",
        zhCN = "课程",
        zhTW = "課程"
    )

    /**
     * Same text as Courses in every language, but a separate key, so editing one label leaves the
     * other unchanged.
     */
    data object CoursesButton: StringKey(
        en = "Courses",
        de = "Kurse",
        es = "Cursos",
        fr = "Cours",
        ja = "コース",
        ko = "코스",
        zhCN = "课程",
        zhTW = "課程"
    )

    data object CurrentCourse: StringKey(
        en = "Current course",
        de = "Aktueller Kurs",
        es="Curso actual",
        fr = "Cours actuel",
        ja = "現在のコース",
        ko = "현재 코스",
        zhCN = "目前的课程",
        zhTW = "目前的課程"
    )

    /**
     * Deliberately untranslated: every locale holds the same English text.
     */
    data object DebugToastHeadline: StringKey(
        en = "Debug toast headline",
        de = "Debug toast headline",
        es = "Debug toast headline",
        fr = "Debug toast headline",
        ja = "Debug toast headline",
        ko = "Debug toast headline",
        zhCN = "Debug toast headline",
        zhTW = "Debug toast headline",
    )

    /**
     * Untranslated like DebugToastHeadline; the em dash is part of the text in every locale.
     */
    data object DebugToastMessage: StringKey(
        en = "Debug toast — this is how a toast looks at this severity.",
        de = "Debug toast — this is how a toast looks at this severity.",
        es = "Debug toast — this is how a toast looks at this severity.",
        fr = "Debug toast — this is how a toast looks at this severity.",
        ja = "Debug toast — this is how a toast looks at this severity.",
        ko = "Debug toast — this is how a toast looks at this severity.",
        zhCN = "Debug toast — this is how a toast looks at this severity.",
        zhTW = "Debug toast — this is how a toast looks at this severity.",
    )

    data object ErrorViewDescription: StringKey(
        en = "Please try again, or contact support if it keeps happening.",
        de = "Bitte versuche es erneut oder kontaktiere den Support, falls das Problem weiterhin besteht. ",
        es="Vuelve a intentarlo o contacta con soporte si el problema continúa.",
        fr = "Veuillez réessayer, ou contactez l’assistance si le problème persiste.",
        ja = "再試行してください。問題が解決しない場合はサポートにご連絡ください。",
        ko = "다시 시도해 주세요. 문제가 계속되면 지원팀에 문의해 주세요.",
        zhCN = "请重试，如果问题持续存在，请联系客服支持。",
        zhTW = "請再試一次，如果問題持續發生，請聯絡客服。",
    )
}
