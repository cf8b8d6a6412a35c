/*
 * Holds the localized text for a set of benefit slides as singleton StringKey constants. Each
 * constant passes one string per locale (en, de, es, fr, ja, ko, zh_CN, zh_TW) to the StringKey
 * constructor. Slides 1 to 4 each have a title and a description in two forms: a base form whose
 * ja, ko and Chinese text may contain "\n" breaks, and a Landscape form where those breaks become
 * spaces or are dropped. A second, Updated set of titles and subtitles follows, and in it every
 * locale holds the same English sentence. The object only declares values and has no functions or
 * mutable state, so the choice of key for an orientation is made wherever these objects are
 * referenced.
 */
package com.dralanex.home.shared.ui.resource

/**
 * Works as a namespace only. Each nested data object is a singleton, so
 * BenefitSliderStringKey.Slide1Title always refers to the same instance, and its toString prints
 * just the object name, such as Slide1Title. Every object passes all eight locale arguments by
 * name, so argument order carries no meaning.
 */
public object BenefitSliderStringKey {

    @Suppress("ConstructorParameterNaming")
    public data object Slide1Description : StringKey(
        en = "Explore a vast library of your favorite songs",
        de = "Riesige Songauswahl mit vielen deiner Lieblingshits",
        es = "Descubre una extensa biblioteca con tus canciones favoritas",
        fr = "Explorez une vaste collection de vos titres favoris",
        ja = "膨大なソングライブラリから\nお気に入りの曲を見つけよう",
        ko = "좋아하는 노래가 담긴\n다양한 라이브러리를 탐색해보세요",
        zh_CN = "探索您最喜爱曲目的 庞大音乐库",
        zh_TW = "探索龐大的音樂庫 彈喜愛的歌曲",
    )

    /**
     * Landscape twin of Slide1Description. The ja and ko breaks become spaces, giving one line
     * each, and the four Latin-script texts and both Chinese texts are copied unchanged. Nothing
     * derives one object from the other, so any wording edit must be repeated in both.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide1DescriptionLandscape : StringKey(
        en = "Explore a vast library of your favorite songs",
        de = "Riesige Songauswahl mit vielen deiner Lieblingshits",
        es = "Descubre una extensa biblioteca con tus canciones favoritas",
        fr = "Explorez une vaste collection de vos titres favoris",
        ja = "膨大なソングライブラリから お気に入りの曲を見つけよう",
        ko = "좋아하는 노래가 담긴 다양한 라이브러리를 탐색해보세요",
        zh_CN = "探索您最喜爱曲目的 庞大音乐库",
        zh_TW = "探索龐大的音樂庫 彈喜愛的歌曲",
    )

    /**
     * Only the ja title contains a break, a "\n" after its first phrase. The ko, zh_CN and zh_TW
     * titles are single strings, with an inner space in the two Chinese ones.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide1Title : StringKey(
        en = "Unlock all songs with Premium",
        de = "Erhalte Zugang zu allen Songs mit Premium",
        es = "Desbloquea todas las canciones con Premium",
        fr = "Débloquez toutes les chansons avec Premium",
        ja = "プレミアムで\nすべての曲にアクセス",
        ko = "Premium으로 모든 노래 잠금 해제",
        zh_CN = "使用高级版 解锁所有曲目",
        zh_TW = "加入Premium 解鎖所有樂曲",
    )

    /**
     * Differs from Slide1Title only in ja, where the "\n" is replaced by a space. The other seven
     * strings match character for character.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide1TitleLandscape : StringKey(
        en = "Unlock all songs with Premium",
        de = "Erhalte Zugang zu allen Songs mit Premium",
        es = "Desbloquea todas las canciones con Premium",
        fr = "Débloquez toutes les chansons avec Premium",
        ja = "プレミアムで すべての曲にアクセス",
        ko = "Premium으로 모든 노래 잠금 해제",
        zh_CN = "使用高级版 解锁所有曲目",
        zh_TW = "加入Premium 解鎖所有樂曲",
    )

    /* ----------------------------- slide 2 ---------------------------------*/
    @Suppress("ConstructorParameterNaming")
    public data object Slide2Description : StringKey(
        en = "Make daily progress with our step-by-step learning path",
        de = "Tägliche Fortschritte dank Schritt-für-Schritt Anleitungen",
        es = "Avanza diariamente con nuestra ruta de aprendizaje progresivo",
        fr = "Progressez au quotidien grâce à notre cursus étape par étape",
        ja = "コツコツ学べる学習プログラムで、\nピアノが上手に弾けるようになります",
        ko = "단계별 학습 경로를 통해\n매일 발전하세요",
        zh_CN = "通过我们循序渐进的学习路径 取得每日进步",
        zh_TW = "透過循序漸進的學習方式\n一天比一天進步",
    )

    /**
     * Flattened twin of Slide2Description: the ja, ko and zh_TW breaks become spaces, and the zh_CN
     * text, which had none, is unchanged.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide2DescriptionLandscape : StringKey(
        en = "Make daily progress with our step-by-step learning path",
        de = "Tägliche Fortschritte dank Schritt-für-Schritt Anleitungen",
        es = "Avanza diariamente con nuestra ruta de aprendizaje progresivo",
        fr = "Progressez au quotidien grâce à notre cursus étape par étape",
        ja = "コツコツ学べる学習プログラムで、ピアノが上手に弾けるようになります",
        ko = "단계별 학습 경로를 통해 매일 발전하세요",
        zh_CN = "通过我们循序渐进的学习路径 取得每日进步",
        zh_TW = "透過循序漸進的學習方式 一天比一天進步",
    )

    /**
     * The ja title breaks after its first phrase. In Slide2TitleLandscape that break is removed
     * outright rather than turned into a space, so the two halves join directly. No other locale
     * here contains "\n".
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide2Title : StringKey(
        en = "Access all courses and lessons",
        de = "Zugang zu allen Kursen & Lektionen",
        es = "Accede a todos los cursos y lecciones",
        fr = "Accédez à tous les cours et leçons",
        ja = "すべてのコースと\nレッスンにアクセス",
        ko = "모든 강좌 및 수업에 액세스",
        zh_CN = "访问 所有课程",
        zh_TW = "瀏覽 所有課程",
    )

    /**
     * Matches Slide2Title except in ja. Because no space replaces the break, the joined ja text is
     * one character shorter than the base version, which holds the "\n".
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide2TitleLandscape : StringKey(
        en = "Access all courses and lessons",
        de = "Zugang zu allen Kursen & Lektionen",
        es = "Accede a todos los cursos y lecciones",
        fr = "Accédez à tous les cours et leçons",
        ja = "すべてのコースとレッスンにアクセス",
        ko = "모든 강좌 및 수업에 액세스",
        zh_CN = "访问 所有课程",
        zh_TW = "瀏覽 所有課程",
    )

    /* ----------------------------- slide 3 ---------------------------------*/

    @Suppress("ConstructorParameterNaming")
    public data object Slide3Description : StringKey(
        en = "Dralanex recognizes the notes you play and shows you where you can improve",
        de = "Dralanex erkennt dein Klavierspiel und macht dir Verbesserungsvorschläge",
        es = "Dralanex reconoce las notas que tocas y te muestra dónde puedes mejorar",
        fr = "Dralanex reconnaît les notes que vous jouez et vous montre où vous améliorer",
        ja = "Skooveはあなたが弾いた音を認識し、\n改善点を教えます",
        ko = "Skoove는 당신이 연주하는 음표를 인식하고\n개선할 수 있는 부분을 보여줍니다",
        zh_CN = "Dralanex 可识别 您弹奏的音符，并显示\n您可以改进的地方",
        zh_TW = "Skoove會聆聽您彈奏\n標示出要改進的地方",
    )

    /**
     * Flattened twin of Slide3Description. Only the "\n" breaks in ja, ko, zh_CN and zh_TW turn into
     * spaces, and the punctuation is kept as is.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide3DescriptionLandscape : StringKey(
        en = "Dralanex recognizes the notes you play and shows you where you can improve",
        de = "Dralanex erkennt dein Klavierspiel und macht dir Verbesserungsvorschläge",
        es = "Dralanex reconoce las notas que tocas y te muestra dónde puedes mejorar",
        fr = "Dralanex reconnaît les notes que vous jouez et vous montre où vous améliorer",
        ja = "Skooveはあなたが弾いた音を認識し、 改善点を教えます",
        ko = "Skoove는 당신이 연주하는 음표를 인식하고 개선할 수 있는 부분을 보여줍니다",
        zh_CN = "Dralanex 可识别 您弹奏的音符，并显示 您可以改进的地方",
        zh_TW = "Skoove會聆聽您彈奏 標示出要改進的地方",
    )

    /**
     * Only ja carries a break, after its first clause. The ko, zh_CN and zh_TW titles are a single
     * line, with an inner space in the Chinese ones.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide3Title : StringKey(
        en = "Get real-time, interactive feedback",
        de = "Interaktives Feedback in Echtzeit",
        es = "Recibe feedback interactivo en tiempo real",
        fr = "Obtenez des commentaires en temps réel ",
        ja = "アプリがあなたの演奏に\n反応します",
        ko = "실시간 대화형 피드백 받기",
        zh_CN = "获得实时 互动反馈",
        zh_TW = "獲得 即時互動反饋",
    )

    /**
     * Same as Slide3Title except that the ja break becomes a space, which keeps the two clauses
     * apart on one line.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide3TitleLandscape : StringKey(
        en = "Get real-time, interactive feedback",
        de = "Interaktives Feedback in Echtzeit",
        es = "Recibe feedback interactivo en tiempo real",
        fr = "Obtenez des commentaires en temps réel ",
        ja = "アプリがあなたの演奏に 反応します",
        ko = "실시간 대화형 피드백 받기",
        zh_CN = "获得实时 互动反馈",
        zh_TW = "獲得 即時互動反饋",
    )

    /* ----------------------------- slide 4 ---------------------------------*/

    @Suppress("ConstructorParameterNaming")
    public data object Slide4Description : StringKey(
        en = "Build a complete set of piano skills through bite-sized lessons",
        de = "Entwickle umfassende Klavierfertigkeiten dank kompakter Lektionen",
        es = "Desarrolla un conjunto completo de habilidades a través de lecciones cortas",
        fr = "Développez des compétences pianistiques grâce à des leçons éclair",
        ja = "小さなモジュールによるレッスンで、\n着実にピアノのスキルが身につきます",
        ko = "짧은 수업을 통해\n완전한 피아노 기술 세트를 구축하세요",
        zh_CN = "通过一点一滴的\n课程学习，掌握全套的 钢琴技能",
        zh_TW = "透過碎片化課程\n學習全方位的鋼琴技巧",
    )

    /**
     * Flattened twin of Slide4Description: the ja, ko, zh_CN and zh_TW breaks become spaces.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide4DescriptionLandscape : StringKey(
        en = "Build a complete set of piano skills through bite-sized lessons",
        de = "Entwickle umfassende Klavierfertigkeiten dank kompakter Lektionen",
        es = "Desarrolla un conjunto completo de habilidades a través de lecciones cortas",
        fr = "Développez des compétences pianistiques grâce à des leçons éclair",
        ja = "小さなモジュールによるレッスンで、 着実にピアノのスキルが身につきます",
        ko = "짧은 수업을 통해 완전한 피아노 기술 세트를 구축하세요",
        zh_CN = "通过一点一滴的 课程学习，掌握全套的 钢琴技能",
        zh_TW = "透過碎片化課程 學習全方位的鋼琴技巧",
    )

    /**
     * No locale in this title contains "\n", so it is one line in every locale as written.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide4Title : StringKey(
        en = "Piano lessons that work",
        de = "Klavierunterricht, der funktioniert",
        es = "Clases de piano, que funcionan",
        fr = "Des leçons de piano, qui marchent",
        ja = "きちんと学べるピアノレッスン",
        ko = "효과적인 피아노레슨",
        zh_CN = "极速有效的 钢琴课程",
        zh_TW = "極速有效的 鋼琴課程",
    )

    /**
     * All eight strings equal those of Slide4Title, so either key yields the same text. A wording
     * change must be made in both objects to keep them equal.
     */
    @Suppress("ConstructorParameterNaming")
    public data object Slide4TitleLandscape : StringKey(
        en = "Piano lessons that work",
        de = "Klavierunterricht, der funktioniert",
        es = "Clases de piano, que funcionan",
        fr = "Des leçons de piano, qui marchent",
        ja = "きちんと学べるピアノレッスン",
        ko = "효과적인 피아노레슨",
        zh_CN = "极速有效的 钢琴课程",
        zh_TW = "極速有效的 鋼琴課程",
    )

    public data object UpdatedSlide1Title : StringKey(
        en = "Get every note right, without the guesswork",
        de = "Get every note right, without the guesswork",
        es = "Get every note right, without the guesswork",
        fr = "Get every note right, without the guesswork",
        ja = "Get every note right, without the guesswork",
        ko = "Get every note right, without the guesswork",
        zh_CN = "Get every note right, without the guesswork",
        zh_TW = "Get every note right, without the guesswork",
    )

    /**
     * Subtitle paired by name with UpdatedSlide1Title. It ends with a full stop, as every Updated
     * subtitle does, while the Updated titles do not.
     */
    public data object UpdatedSlide1Subtitle : StringKey(
        en = "Dralanex recognizes the notes you play and shows you where you can improve.",
        de = "Dralanex recognizes the notes you play and shows you where you can improve.",
        es = "Dralanex recognizes the notes you play and shows you where you can improve.",
        fr = "Dralanex recognizes the notes you play and shows you where you can improve.",
        ja = "Dralanex recognizes the notes you play and shows you where you can improve.",
        ko = "Dralanex recognizes the notes you play and shows you where you can improve.",
        zh_CN = "Dralanex recognizes the notes you play and shows you where you can improve.",
        zh_TW = "Dralanex recognizes the notes you play and shows you where you can improve.",
    )

    /**
     * Second title of the Updated set, again identical across all eight locales. Translating it
     * means editing the seven non-en arguments and leaving en as is.
     */
    public data object UpdatedSlide2Title : StringKey(
        en = "Progress that makes practice fun",
        de = "Progress that makes practice fun",
        es = "Progress that makes practice fun",
        fr = "Progress that makes practice fun",
        ja = "Progress that makes practice fun",
        ko = "Progress that makes practice fun",
        zh_CN = "Progress that makes practice fun",
        zh_TW = "Progress that makes practice fun",
    )

    /**
     * Subtitle for UpdatedSlide2Title. The sentence is written out once per locale rather than
     * shared, so all eight copies must be changed together.
     */
    public data object UpdatedSlide2Subtitle : StringKey(
        en = "Build your skills in small, rewarding steps, at a pace that works for you.",
        de = "Build your skills in small, rewarding steps, at a pace that works for you.",
        es = "Build your skills in small, rewarding steps, at a pace that works for you.",
        fr = "Build your skills in small, rewarding steps, at a pace that works for you.",
        ja = "Build your skills in small, rewarding steps, at a pace that works for you.",
        ko = "Build your skills in small, rewarding steps, at a pace that works for you.",
        zh_CN = "Build your skills in small, rewarding steps, at a pace that works for you.",
        zh_TW = "Build your skills in small, rewarding steps, at a pace that works for you.",
    )

    /**
     * Third Updated title, repeated unchanged for every locale.
     */
    public data object UpdatedSlide3Title : StringKey(
        en = "Play the songs you love",
        de = "Play the songs you love",
        es = "Play the songs you love",
        fr = "Play the songs you love",
        ja = "Play the songs you love",
        ko = "Play the songs you love",
        zh_CN = "Play the songs you love",
        zh_TW = "Play the songs you love",
    )

    /**
     * The apostrophe in "today’s" is the typographic U+2019 character, not the ASCII one, and it
     * is the same in all eight copies.
     */
    public data object UpdatedSlide3Subtitle : StringKey(
        en = "Explore hundreds of songs, from today’s hits to timeless classics.",
        de = "Explore hundreds of songs, from today’s hits to timeless classics.",
        es = "Explore hundreds of songs, from today’s hits to timeless classics.",
        fr = "Explore hundreds of songs, from today’s hits to timeless classics.",
        ja = "Explore hundreds of songs, from today’s hits to timeless classics.",
        ko = "Explore hundreds of songs, from today’s hits to timeless classics.",
        zh_CN = "Explore hundreds of songs, from today’s hits to timeless classics.",
        zh_TW = "Explore hundreds of songs, from today’s hits to timeless classics.",
    )

    /**
     * Last object in the file. The Updated set declares four titles but only three subtitles, for
     * slides 1 to 3.
     */
    public data object UpdatedSlide4Title : StringKey(
        en = "Your first week is on us",
        de = "Your first week is on us",
        es = "Your first week is on us",
        fr = "Your first week is on us",
        ja = "Your first week is on us",
        ko = "Your first week is on us",
        zh_CN = "Your first week is on us",
        zh_TW = "Your first week is on us",
    )
}
