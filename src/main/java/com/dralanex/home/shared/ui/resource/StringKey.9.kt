package com.dralanex.home.shared.ui.resource

// Localized UI strings. Each data object passes its strings, one per supported
// language, to the StringKey superclass.
sealed class StringKey(
    open val eng: String,
    open val de: String,
    open val es: String,
    open val fr: String,
    open val ja: String,
    open val ko: String,
    open val zhs: String? = null,
    open val zht: String? = null,
) {
    /**
     * Every key here passes zhs and zht explicitly. A key that omits them gets null from the
     * superclass defaults.
     */
    data object ErrorViewTitle : StringKey(
        eng = "Something went wrong",
        de = "Etwas ist schiefgelaufen",
        es = "Algo salió mal",
        fr = "Un problème est survenu",
        ja = "問題が発生しました",
        ko = "문제가 발생했어요",
        zhs = "出现了问题",
        zht = "出現問題"
    )

    data object Favorite : StringKey(
        eng = "Favorite",
        de = "Favorit",
        es = "Favorito",
        fr = "Favori",
        ja = "お気に入りに追加する",
        ko = "즐겨찾기",
        zhs = "收藏",
        zht = "我的最愛"
    )

    /**
     * State shown once a song is saved; Favorite is the label for the action before that.
     */
    data object Favorited : StringKey(
        eng = "Favorited",
        de = "Hinzugefügt",
        es = "Agregado a favoritos",
        fr = "Ajouté aux favoris",
        ja = "お気に入りに追加済み",
        ko = "즐겨찾기에 추가됨",
        zhs = "已收藏",
        zht = "已收在我的最愛"
    )

    /**
     * The embedded "\n" splits the card title over two lines in eng, de, es and fr only; the other
     * languages stay on one line. FavoritesCollectionDetailTitle carries the same words without
     * the break.
     */
    data object FavoritesCollectionCardTitle : StringKey(
        eng = "My \nFavorites",
        de = "Meine \nFavoriten",
        es = "Mis \nfavoritos",
        fr = "Mes \nfavoris",
        ja = "お気に入り",
        ko = "내 즐겨찾기",
        zhs = "我的收藏夹",
        zht = "我的最愛"
    )

    data object FavoritesCollectionDetailEmptySubTitle : StringKey(
        eng = "Tap the heart icon on the song card or Song details page to save to your Favorites list",
        de = "Tippe auf das Herzsymbol in der Song-Karte oder auf der Song-Detailseite, um es zu deinen Favoriten hinzuzufügen.",
        es = "Toca el ícono del corazón en el recuadro de la canción o en su página de detalles para agregarla a tus favoritos.",
        fr = "Appuyez sur l'icône en forme de cœur sur la fiche de la chanson ou la page des détails de la chanson pour l'ajouter à vos favoris",
        ja = "曲の一覧、または詳細ページにあるハートアイコンをタップして、あなたのお気に入りリストに曲を追加しましょう。",
        ko = "노래 카드 또는 노래 상세 페이지에서 하트 아이콘을 눌러 즐겨찾기에 추가하세요.",
        zhs = "点击歌曲卡片或歌曲详情页上的心形图标以将其保存到收藏列表。",
        zht = "點擊歌曲卡單或詳頁的愛心圖示來把它收藏入我的最愛。"
    )

    data object FavoritesCollectionDetailEmptyTitle : StringKey(
        eng = "Nothing Saved yet",
        de = "Noch nichts gespeichert",
        es = "Nada guardado todavía",
        fr = "Rien de sauvegardé",
        ja = "まだなにも追加されていません",
        ko = "아직 저장된 항목 없음",
        zhs = "还没有收藏任何内容",
        zht = "尚未收藏任何內容"
    )

    data object FavoritesCollectionDetailTitle : StringKey(
        eng = "My Favorites",
        de = "Meine Favoriten",
        es = "Mis favoritos",
        fr = "Mes favoris",
        ja = "お気に入り",
        ko = "내 즐겨찾기",
        zhs = "我的收藏夹",
        zht = "我的最愛"
    )

    data object FreeTrial : StringKey(
        eng = "Start Free Trial",
        de = "Probeabo starten",
        es = "Empieza tu prueba gratuita",
        fr = "Commencez l’essai gratuit",
        ja = "無料トライアルを開始",
        ko = "무료 시험 버전 시작하기",
        zhs = "开始免费试用",
        zht = "開始免費試用"
    )

    data object Home : StringKey(
        eng = "Home",
        de = "Start",
        es = "Inicio",
        fr = "Accueil",
        ja = "ホーム",
        ko = "홈",
        zhs = "主页",
        zht = "主頁"
    )

    /**
     * The German entry is already abbreviated, unlike the other languages.
     */
    data object Intermediate : StringKey(
        eng = "Intermediate",
        de = "Fortgeschr.",
        es = "Intermedio",
        fr = "Intermédiaire",
        ja = "中級者",
        ko = "중급",
        zhs = "中级",
        zht = "中階"
    )

    /**
     * Short form of Intermediate. The eng, de, es and fr entries are three-letter cuts ("For" from
     * "Fortgeschr."), while ja, ko and zhs keep a two-character word.
     */
    data object IntermediateShort : StringKey(
        eng = "Int",
        de = "For",
        es = "Int",
        fr = "Int",
        ja = "中級",
        ko = "중급",
        zhs = "中级",
        zht = "中"
    )

    data object Lesson : StringKey(
        eng = "Lesson",
        de = "Lektion",
        es = "Lección",
        fr = "Leçon",
        ja = "レッスン",
        ko = "레슨",
        zhs = "课程",
        zht = "課程"
    )

    /**
     * Each nested data object is its own StringKey, so LessonAssessment.Good never equals
     * LessonSatisfaction.Good even with identical text. Their generated toString is just the
     * simple name, so both print as "Good"; an enclosing object's name never shows up in logs or
     * string-based lookups.
     */
    object LessonAssessment {
        data object Excellent : StringKey(
            eng = "Excellent",
            de = "Großartig",
            es = "Excelente",
            fr = "Excellente",
            ja = "とても良かった",
            ko = "훌륭해요",
            zhs = "非常好",
            zht = "優秀"
        )

        data object Good : StringKey(
            eng = "Good",
            de = "Gut",
            es = "Buena",
            fr = "Adéquate",
            ja = "良かった",
            ko = "좋아요",
            zhs = "不错",
            zht = "滿意"
        )

        data object NotGreat : StringKey(
            eng = "Not great",
            de = "Nicht so toll",
            es = "No muy bien",
            fr = "Perfectible",
            ja = "良くなかった",
            ko = "좋진 않아요",
            zhs = "不是太好",
            zht = "不太好"
        )

        data object Title : StringKey(
            eng = "How did you like the lesson?",
            de = "Wie hat dir die Stunde gefallen?",
            es = "¿Te ha gustado la lección?",
            fr = "Que pensez-vous de la leçon?",
            ja = "レッスンはいかがでしたか？",
            ko = "수업은 어떠셨나요?",
            zhs = "您觉得课程怎么样？",
            zht = "你覺得這堂課怎麼樣"
        )
    }

    /**
     * Its strings match LessonAssessment word for word, but the two groups are separate keys, so
     * editing a translation here leaves LessonAssessment unchanged.
     */
    object LessonSatisfaction {
        data object Excellent : StringKey(
            eng = "Excellent",
            de = "Großartig",
            es = "Excelente",
            fr = "Excellente",
            ja = "とても良かった",
            ko = "훌륭해요",
            zhs = "非常好",
            zht = "優秀"
        )

        data object Good : StringKey(
            eng = "Good",
            de = "Gut",
            es = "Buena",
            fr = "Adéquate",
            ja = "良かった",
            ko = "좋아요",
            zhs = "不错",
            zht = "滿意"
        )

        data object NotGreat : StringKey(
            eng = "Not great",
            de = "Nicht so toll",
            es = "No muy bien",
            fr = "Perfectible",
            ja = "良くなかった",
            ko = "좋진 않아요",
            zhs = "不是太好",
            zht = "不太好"
        )

        data object Title : StringKey(
            eng = "How did you like the lesson?",
            de = "Wie hat dir die Stunde gefallen?",
            es = "¿Te ha gustado la lección?",
            fr = "Que pensez-vous de la leçon?",
            ja = "レッスンはいかがでしたか？",
            ko = "수업은 어떠셨나요?",
            zhs = "您觉得课程怎么样？",
            zht = "你覺得這堂課怎麼樣"
        )
    }

}
