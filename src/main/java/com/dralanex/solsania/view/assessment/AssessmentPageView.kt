/*
 * Draws a full-screen assessment page with a cropped background image, a back arrow, and a
 * bottom-aligned column holding a title, the lesson name and three answer tiles. Tapping a tile
 * puts that answer's trackingKey into an Intent under the extra "answer", sets RESULT_OK on the
 * host activity and finishes it, so the caller reads the choice from its activity result. Both
 * composables reach the activity through LocalContext and findActivity, so they expect to be
 * composed inside an activity.
 */
package com.dralanex.solsania.view.assessment

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralanex.solsania.R
import com.dralanex.solsania.extension.findActivity

/**
 * Being a composable getter, this can only be read during composition; its value comes from
 * whichever resource qualifier set matches the device.
 */
val isTablet: Boolean
    @Composable get() = booleanResource(R.bool.isTablet)


@Composable
fun AssessmentPageView(lessonName: String) {
    val context = LocalContext.current

    // Box children are drawn in order, so the background sits underneath and the arrow and column
    // are drawn over it.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            modifier = Modifier.matchParentSize(),
            painter = painterResource(id = R.drawable.assessment_background),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        // Finishing here sets no result, so the caller gets the activity's default result,
        // RESULT_CANCELED unless something else set one earlier.
        Image(
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp)
                .size(34.dp)
                .clickable {  context.findActivity().finish()},
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = null
        )
        // The column fills the padded box and Arrangement.Bottom pushes its children to the bottom
        // edge, leaving the top for the background.
        Column(
            modifier = Modifier
                .matchParentSize()
                .padding(Config.contentPadding),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(Config.titlePadding)
                    .width(Config.titleWidth),
                text = stringResource(R.string.assessment_page_title),
                fontSize = Config.titleTextSize,
                fontWeight = FontWeight.Bold,
                color = AssessmentPageColors.darkBlueGrey,
                fontFamily = AssessmentPageFonts.latoFamily
                )
            Text(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(Config.subtitlePadding)
                    .width(Config.subtitleWidth),
                text = lessonName,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                color = AssessmentPageColors.darkBlueGrey,
                fontFamily = AssessmentPageFonts.latoFamily
                )

            // Horizontal gap between tiles; the spacers below take a 1.dp height only so they have
            // a nonzero size.
            val padding = 20.dp

            // Tiles appear left to right in the order NOT_GREAT, GOOD, EXCELLENT.
            Row(verticalAlignment = Alignment.Top) {
                AssessmentPageAnswerView(AssessmentPageAnswerType.NOT_GREAT)
                Spacer(modifier = Modifier.size(padding, 1.dp))
                AssessmentPageAnswerView(AssessmentPageAnswerType.GOOD)
                Spacer(modifier = Modifier.size(padding, 1.dp))
                AssessmentPageAnswerView(AssessmentPageAnswerType.EXCELLENT)
            }
        }
    }
}


@Composable
fun AssessmentPageAnswerView(type: AssessmentPageAnswerType) {
    val context = LocalContext.current
    // The activity is resolved during composition and captured by the click lambda below.
    val activity = context.findActivity()
    Column(
        modifier = Modifier
            .background(Color.White)
            .wrapContentSize()
            .clickable {
                // The extra key "answer" is what the caller must read to get the chosen type's
                // trackingKey.
                val intent = Intent()
                intent.putExtra("answer", type.trackingKey)
                // The result has to be set before finish() so that it is delivered to the caller.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
    ) {
        // Size is applied before padding, so the icon is drawn inside the fixed size minus
        // iconPadding on each side.
        Image(
            modifier = Modifier
                .size(Config.reactionsIconSize)
                .padding(Config.iconPadding)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(id = type.imageId),
            contentDescription = stringResource(id = type.nameId)
        )

        // A fixed-size orange label area, with the answer's name centered inside it.
        Box(
            modifier = Modifier
                .size(Config.orangeAreaSize)
                .background(AssessmentPageColors.dustyOrange)
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentSize(),
                text = stringResource(id = type.nameId),
                fontSize = Config.reactionTextSize,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                fontFamily = AssessmentPageFonts.latoFamily
            )
        }
    }
}

@Preview
@Composable
fun AssessmentPhonePreview() {
    // Preview with a sample lesson name to check the layout in the IDE.
    AssessmentPageView("Jack Rabit")
}
