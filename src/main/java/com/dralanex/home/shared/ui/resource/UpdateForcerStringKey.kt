/*
 * Holds the texts of the software-update prompt. Each entry is a StringKey object with one
 * translation per supported language. MemoryResources.localize picks the field that matches the
 * device locale and falls back to en.
 */
package com.dralanex.home.shared.ui.resource

object UpdateForcerStringKey {

    /**
     * Title line of the update prompt.
     */
    data object Headline : StringKey(
        en = "Software update available!",
        de = "Software-Update verfügbar!",
        es = "¡Actualización del software disponible!",
        fr = "Mise à jour logicielle disponible !",
        zh_TW = "軟體有新版本可更新！",
        zh_CN = "已发布软件更新！",
        ja = "ソフトウェアアップデートが利用できます！",
        ko = "소프트웨어 업데이트 이용 가능!"
    )

    /**
     * Body text asking the user to update; only its wording changes between languages.
     */
    data object Body : StringKey(
        en = "Please update the app to enjoy the latest improvements, features and bug fixes.",
        de = "Bitte aktualisiere die App, um von den neuesten Verbesserungen, Funktionen und Fehlerbehebungen profitieren zu können.",
        es = "Actualiza la aplicación para disfrutar de las últimas mejoras, funciones y correcciones de errores.",
        fr = "Veuillez mettre à jour l'app pour bénéficier des dernières améliorations, fonctionnalités et corrections de bugs.",
        zh_TW = "請更新應用程式！我們進行了各式改善、添加了新功能、並修復了一些錯誤。",
        zh_CN = "请更新应用版本，获得最新性能改善、新增功能和问题修复。",
        ja = "アプリのアップデートで、最新の向上と機能、バグ修正をお届けします。",
        ko = "앱을 업데이트해서 최신 개선 사항, 기능, 버그 수정 등 여러 혜택을 이용하세요."
    )

    /**
     * Label for the action that accepts the update.
     */
    data object UpdateNowButton : StringKey(
        en = "Update now",
        de = "Aktualisieren",
        es = "actualizar",
        fr = "mettre à jour",
        zh_TW = "立即更新",
        zh_CN = "立刻更新",
        ja = "今すぐアップデート",
        ko = "지금 업데이트"
    )

    /**
     * Label for dismissing the prompt; zh_TW and zh_CN use the same text here.
     */
    data object CancelButton : StringKey(
        en = "Cancel",
        de = "Abbrechen",
        es = "cancelar",
        fr = "annuler",
        zh_TW = "取消",
        zh_CN = "取消",
        ja = "キャンセル",
        ko = "취소"
    )
}
