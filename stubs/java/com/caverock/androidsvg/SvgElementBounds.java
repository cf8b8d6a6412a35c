// Stands in for the element lookup that the trainer's SVG library (AndroidSVG under the package
// com.svg.dralanex) had built in as SVG.getRelativeCoordinatesById. AndroidSVG keeps its element
// lookup and bounding boxes package-private, so this reader sits in AndroidSVG's package.
package com.caverock.androidsvg;

import android.graphics.RectF;

public final class SvgElementBounds {
    private SvgElementBounds() {
    }

    /**
     * Bounds of the element with this id as fractions of the document: x and width of its width,
     * y and height of its height. Null when no drawn element has this id.
     */
    public static RectF relativeBoundsById(SVG svg, String id) {
        SVG.SvgElementBase element = svg.getElementById(id);
        if (!(element instanceof SVG.SvgElement)) return null;
        SVG.SvgElement drawn = (SVG.SvgElement) element;
        // Bounding boxes are filled in while the document renders.
        if (drawn.boundingBox == null) svg.renderToPicture();
        SVG.Box box = drawn.boundingBox;
        if (box == null) return null;
        RectF viewBox = svg.getDocumentViewBox();
        float left = viewBox != null ? viewBox.left : 0f;
        float top = viewBox != null ? viewBox.top : 0f;
        float width = viewBox != null ? viewBox.width() : svg.getDocumentWidth();
        float height = viewBox != null ? viewBox.height() : svg.getDocumentHeight();
        if (width <= 0f || height <= 0f) return null;
        return new RectF((box.minX - left) / width, (box.minY - top) / height,
                (box.maxX() - left) / width, (box.maxY() - top) / height);
    }
}
