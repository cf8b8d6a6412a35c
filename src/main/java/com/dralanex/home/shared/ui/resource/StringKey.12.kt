package com.dralanex.home.shared.ui.resource

// Localized string keys: each object supplies its text in every supported language to the base class.
sealed class StringKey(
    open val en: String,
    open val de: String,
    open val es: String,
    open val fr: String,
    open val ja: String,
    open val ko: String,
    open val zhCn: String,
    open val zhTw: String,
) {

    /**
     * As a data object, this key equals only itself, and its toString() is its bare name,
     * "ProfileMenuAccountSettings". That makes it usable as a stable identifier in logs and when
     * branches.
     */
    data object ProfileMenuAccountSettings : StringKey(
        en = "Account Settings",
        de = "Kontoeinstellungen",
        es = "Ajustes de cuenta",
        fr = "Paramètres du compte",
        ja = "アカウント設定",
        ko = "계정 설정",
        zhCn = "账户设置",
        zhTw = "帳戶設定"
    )

    data object ProfileMenuFirmware : StringKey(
        en = "Piano Firmware Update",
        de = "Piano-Firmware-Update",
        es = "Actualización de firmware del piano",
        fr = "Mise à jour du firmware du piano",
        ja = "ピアノファームウェアのアップデート",
        ko = "피아노 펌웨어 업데이트",
        zhCn = "钢琴固件更新",
        zhTw = "鋼琴韌體更新"
    )

    data object ProfileMenuFaq : StringKey(
        en = "FAQ",
        de = "FAQ",
        es = "Preguntas frecuentes",
        fr = "FAQ",
        ja = "よくある質問",
        ko = "자주 묻는 질문",
        zhCn = "常见问题",
        zhTw = "常見問題"
    )

    data object ProfileMenuSupport : StringKey(
        en = "Support",
        de = "Support",
        es = "Soporte",
        fr = "Assistance",
        ja = "サポート",
        ko = "고객 지원",
        zhCn = "支持",
        zhTw = "支援"
    )

    data object ProfileMenuPianoSetup : StringKey(
        en = "Piano Setup",
        de = "Piano-Setup",
        es = "Configuración del piano",
        fr = "Configuration du piano",
        ja = "ピアノのセットアップ",
        ko = "피아노 설정",
        zhCn = "钢琴设置",
        zhTw = "鋼琴設定"
    )

    /**
     * Questionnaire is a plain object, not a StringKey. It only groups keys under one name:
     * Questionnaire.ArtistName.Coldplay is a StringKey, but Questionnaire itself cannot be passed
     * where a key is expected.
     */
    object Questionnaire {

        /**
         * This object only groups keys, like Questionnaire. Each data object nested in it still
         * extends the sealed StringKey and counts in an exhaustive when over it.
         */
        object ArtistName {

            /**
             * Every key must pass all eight arguments, even where each language has the same text,
             * because the constructor has no defaults. A new language parameter therefore forces
             * every key in this file to be updated before it compiles.
             */
            data object Cocomelon : StringKey(
                en = "Cocomelon",
                de = "Cocomelon",
                es = "Cocomelon",
                fr = "Cocomelon",
                ja = "ココメロン",
                ko = "코코멜론",
                zhCn = "Cocomelon",
                zhTw = "Cocomelon"
            )

            /**
             * The Chinese entries follow the translated name with the Latin name in parentheses,
             * so it can be matched to the name shown in other languages. The other artist keys
             * below follow the same pattern.
             */
            data object Coldplay : StringKey(
                en = "Coldplay",
                de = "Coldplay",
                es = "Coldplay",
                fr = "Coldplay",
                ja = "コールドプレイ",
                ko = "콜드플레이",
                zhCn = "酷玩乐队 (Coldplay)",
                zhTw = "酷玩樂團 (Coldplay)"
            )

            data object HandelHalvorsen : StringKey(
                en = "Handel/Halvorsen",
                de = "Handel/Halvorsen",
                es = "Handel/Halvorsen",
                fr = "Handel/Halvorsen",
                ja = "ヘンデル／ハルヴォルセン",
                ko = "헨델 / 할보르센",
                zhCn = "韩德尔 / 哈沃森 (Handel/Halvorsen)",
                zhTw = "韓德爾 / 哈佛森 (Handel/Halvorsen)"
            )

            data object HarryStyles : StringKey(
                en = "Harry Styles",
                de = "Harry Styles",
                es = "Harry Styles",
                fr = "Harry Styles",
                ja = "ハリー・スタイルズ",
                ko = "해리 스타일스",
                zhCn = "哈里·斯泰尔斯 (Harry Styles)",
                zhTw = "哈利·史泰爾斯 (Harry Styles)"
            )

            data object LudwigVanBeethoven : StringKey(
                en = "Ludwig van Beethoven",
                de = "Ludwig van Beethoven",
                es = "Ludwig van Beethoven",
                fr = "Ludwig van Beethoven",
                ja = "ルートヴィヒ・ヴァン・ベートーヴェン",
                ko = "루트비히 판 베토벤",
                zhCn = "贝多芬 (L. van Beethoven)",
                zhTw = "貝多芬 (L. Van Beethoven)"
            )

            data object Traditional : StringKey(
                en = "Traditional",
                de = "Traditionell",
                es = "Tradicional",
                fr = "Traditionnel",
                ja = "民謡",
                ko = "전통",
                zhCn = "传统音乐（Traditional）",
                zhTw = "傳統音樂 (Traditional)"
            )
        }

        object SongName {

            /**
             * Korean keeps the English title here, while Japanese and Chinese translate it.
             * Several song keys below split the same way, so a uniform text is not required across
             * languages.
             */
            data object AsItWas : StringKey(
                en = "As it Was",
                de = "As it Was",
                es = "As It Was",
                fr = "As It Was",
                ja = "アズ・イット・ワズ",
                ko = "As It Was",
                zhCn = "回不去",
                zhTw = "回不去"
            )

            data object TheScientist : StringKey(
                en = "The Scientist",
                de = "The Scientist",
                es = "The Scientist",
                fr = "The Scientist",
                ja = "ザ・サイエンティスト",
                ko = "The Scientist",
                zhCn = "科学家",
                zhTw = "科學家"
            )

            data object Yellow : StringKey(
                en = "Yellow",
                de = "Yellow",
                es = "Yellow",
                fr = "Yellow",
                ja = "イエロー",
                ko = "Yellow",
                zhCn = "黄色",
                zhTw = "黃色"
            )

            data object BigBenBells : StringKey(
                en = "Big Ben Bells",
                de = "Big Ben Bells",
                es = "Campanas del Big Ben",
                fr = "Cloches de Big Ben",
                ja = "ビッグ・ベンのチャイム",
                ko = "Big Ben Bells",
                zhCn = "大笨钟",
                zhTw = "大笨鐘"
            )

            data object BathSong : StringKey(
                en = "Bath Song",
                de = "Bath Song",
                es = "Bath Song",
                fr = "Bath Song",
                ja = "おふろのうた",
                ko = "Bath Song",
                zhCn = "洗澡歌",
                zhTw = "洗澡歌"
            )

            data object BellaCiao : StringKey(
                en = "Bella Ciao",
                de = "Bella Ciao",
                es = "Bella Ciao",
                fr = "Bella Ciao",
                ja = "さらば恋人よ",
                ko = "Bella Ciao",
                zhCn = "啊，姑娘再见",
                zhTw = "啊！姑娘再見"
            )

            data object OdeToJoy : StringKey(
                en = "Ode to Joy",
                de = "Ode an die Freude",
                es = "Himno a la Alegría",
                fr = "Ode à la Joie",
                ja = "歓喜の歌",
                ko = "Ode to Joy",
                zhCn = "欢乐颂",
                zhTw = "歡樂頌"
            )

            data object Passacaglia : StringKey(
                en = "Passacaglia",
                de = "Passacaglia",
                es = "Passacaglia",
                fr = "Passacaglia",
                ja = "パッサカリア",
                ko = "파사칼리아",
                zhCn = "帕萨卡利亚",
                zhTw = "帕薩卡利亞舞曲"
            )

            data object MaryHadALittleLamb : StringKey(
                en = "Mary Had a Little Lamb",
                de = "Mary Had a Little Lamb",
                es = "Mary Had a Little Lamb",
                fr = "Mary Had a Little Lamb",
                ja = "メリーさんのひつじ",
                ko = "메리의 작은 양",
                zhCn = "玛丽有只小羔羊",
                zhTw = "瑪莉有隻小綿羊"
            )

            data object MoonlightSonata : StringKey(
                en = "Moonlight Sonata",
                de = "Mondscheinsonate",
                es = "Claro de luna",
                fr = "Sonate Clair de lune",
                ja = "月光",
                ko = "월광 소나타",
                zhCn = "月光奏鸣曲",
                zhTw = "月光奏鳴曲"
            )
        }
    }

    /**
     * A key added at this level, outside Questionnaire, is one more subclass of the sealed class.
     * Any exhaustive when over StringKey without an else branch must then handle it or it stops
     * compiling.
     */
    data object RecentlyPlayedSongs : StringKey(
        en = "Recently played songs",
        de = "Kürzlich gespielte Songs",
        es = "Canciones recientes",
        fr = "Chansons récentes",
        ja = "最近弾いた曲",
        ko = "최근 연주한 노래",
        zhCn = "目前歌曲",
        zhTw = "目前樂曲"
    )
}
