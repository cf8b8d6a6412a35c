/*
 * Renders one page of the benefits slider as a column holding a bold title, a subtitle and a
 * picture. There is one variant for portrait and one for landscape. Both take the same text and
 * drawable resource id and share the same text styling. They differ in the column's vertical
 * arrangement and in the picture padding they read from Config.
 */
package component.subscription.views.benefit.slider

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import component.subscription.resources.Colors
import component.subscription.resources.Fonts
import component.subscription.views.benefit.slider.model.Config

/**
 * Stacks title, subtitle and picture from the top edge, with children aligned to the start.
 */
@Composable
fun BenefitsTabPortrait(title: String, subTitle: String, pictureId: Int) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .wrapContentHeight(align = Alignment.Top)
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            color = Colors.darkBlueGrey,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Fonts.latoFamily
        )

        // Smaller and not bold, so it reads as secondary to the title. The 6dp top padding sets
        // the gap below it.
        Text(
            text = subTitle,
            modifier = Modifier
                .wrapContentHeight(align = Alignment.Top)
                .wrapContentWidth(align = Alignment.CenterHorizontally)
                .padding(top = 6.dp),
            color = Colors.darkBlueGrey,
            fontSize = 18.sp,
            fontFamily = Fonts.latoFamily
        )

        // The Column measures its children in order, so fillMaxSize here only gets the height the
        // two texts leave. A null contentDescription marks the picture as decorative for
        // accessibility services.
        Image(
            painter = painterResource(id = pictureId),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(Config.pagePicturePaddingPortrait(isTablet))
        )
    }
}

@Composable
fun BenefitsTabLandscape(title: String, subTitle: String, pictureId: Int) {
    // SpaceBetween spreads the children apart only when the picture leaves spare height.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .wrapContentHeight(align = Alignment.Top)
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            color = Colors.darkBlueGrey,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Fonts.latoFamily
        )

        Text(
            text = subTitle,
            modifier = Modifier
                .wrapContentHeight(align = Alignment.Top)
                .wrapContentWidth(align = Alignment.CenterHorizontally)
                .padding(top = 6.dp),
            color = Colors.darkBlueGrey,
            fontSize = 18.sp,
            fontFamily = Fonts.latoFamily
        )
        // Unlike portrait, padding is applied before fillMaxSize. The inset uses the landscape
        // value from Config.
        Image(
            painter = painterResource(id = pictureId),
            contentDescription = null,
            modifier = Modifier
                .padding(Config.pagePicturePaddingLandscape(isTablet))
                .fillMaxSize()
        )
    }
}
