/*
 * Builds the multiline score views factories delegate for Koin with a map from image type to view
 * factory. The map holds one entry, pairing ImageType.SVG with an SVG view factory that draws on
 * the SVG image cache resolved from the scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.view.flyer.svg.media.SVGImageCache
import com.dralanex.solsania.view.multiline.score.MultilineScoreViewFactoriesDelegate
import com.dralanex.solsania.view.multiline.score.svg.SvgMultilineScoreViewFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MultilineScoreViewFactoriesDelegateDefinition : Function2<Scope, DefinitionParameters, MultilineScoreViewFactoriesDelegate> {

    /**
     * mapOf returns a read-only Map, so no other image type gains a factory through this map after
     * construction. Each invocation creates a fresh SvgMultilineScoreViewFactory, while the
     * SVGImageCache comes from the scope.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): MultilineScoreViewFactoriesDelegate =
        MultilineScoreViewFactoriesDelegate(
            imageTypeFactoryMap = mapOf(
                ImageType.SVG to SvgMultilineScoreViewFactory(
                    svgImageCache = scope.get<SVGImageCache>(),
                ),
            )
        )
}
