/*
 * Shows the detail view of one reading, with a dialog header titled by the reading's time, a
 * scrollable body and a fixed bottom row of actions. The scrollable body holds the highlighted
 * reading card, a range summary, and any notes and tags. JalnoRelScreen gets every value and
 * callback from its caller and keeps no state of its own. It passes the range bounds, unit, ratio
 * type and formatter to ReadingSummary, which picks the summary text and a learn-more link from
 * the reading's kind flags. The screenState parameter only closes the screen (Empty) or overlays a
 * spinner (Loading); any other state leaves the content as drawn.
 */
package app.jalnorel.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowRow
import com.brarovan.mmh.domain.model.ReadingModel
import com.brarovan.mmh.feature.jalnoRel.JalnoRelViewModel
import com.mymojohealth.app.R
import app.compose.DangerButton
import app.compose.Section as InfoSection
import app.compose.Label
import app.compose.LoadingSpinner
import app.compose.ReadingCard
import app.compose.Section
import app.compose.TextActionButton
import app.compose.TitledDialog
import app.compose.ValueTextField
import dates.serializeDate
import glucose.format.GlucoseFormatter
import range2.MinMaxRange
import range2.Range
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2 as RatioType
import app.readings.model.ReadingSource

/**
 * Every part of the screen allows a null reading. In that case the title is empty, and no card,
 * summary or notes section appears. The action area still shows Hide and Edit.
 */
@Composable
fun JalnoRelScreen(
    readingValueFormatter: GlucoseFormatter,
    scrollState: ScrollState,
    reading: ReadingModel?,
    glucoseReadingUnit: GlucoseUnit,
    ratioType: RatioType,
    screenState: JalnoRelViewModel.ReadingUiState,
    title: String?,
    range: Range?,
    minMaxValue: MinMaxRange,
    onCloseClick: () -> Unit,
    zoneDetailsLinkClicked: (ReadingModel) -> Unit,
    onEditReadingClicked: () -> Unit,
    onHideReadingClicked: () -> Unit,
    onUnhideReadingClicked: () -> Unit,
    onDeleteReadingClicked: () -> Unit,
) {
    Box {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // run makes reading the receiver, so readingZoneId, originalOffset and readingTime all
            // come from the reading; a null reading gives an empty title.
            TitledDialog(
                title = reading?.run {
                    readingZoneId.serializeDate(originalOffset, readingTime)
                } ?: "",
                onCloseClick = onCloseClick)

            // weight(1f) gives the scrolling body all the height left between the header and the
            // action section, so the buttons stay pinned below however long the content is. The
            // caller owns scrollState and so controls the scroll position.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Column(
                    modifier = Modifier.padding(dimensionResource(R.dimen.spacing_normal)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_normal)),
                ) {
                    reading?.let {
                        // The card background follows the system theme, using the black color
                        // resource in dark mode and the white one otherwise.
                        val cardColor = if (isSystemInDarkTheme()) {
                            colorResource(R.color.black)
                        } else {
                            colorResource(R.color.white)
                        }

                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = MaterialTheme.shapes.medium.copy(all = CornerSize(12.dp)),
                            backgroundColor = cardColor,
                        ) {
                            ReadingCard(
                                reading = it,
                                glucoseUnit = glucoseReadingUnit,
                                ratioType = ratioType,
                                formatter = readingValueFormatter,
                                highlight = true,
                                minMaxValue = minMaxValue,
                            )
                        }
                    }

                    // A missing range, or a missing bound within it, falls back to 0.0, so the
                    // summary then shows that bound formatted as zero.
                    val min = range?.min?.value ?: 0.0
                    val max = range?.max?.value ?: 0.0

                    ReadingSummary(
                        readingModel = reading,
                        glucoseReadingUnit = glucoseReadingUnit,
                        minRange = min,
                        maxRange = max,
                        readingValueFormatter = readingValueFormatter,
                        zoneDetailsLinkClicked = zoneDetailsLinkClicked,
                        ratioType = ratioType,
                        title = title,
                    )

                    // Null notes become an empty string and null tags an empty list, so the checks
                    // below need no null handling.
                    val notes = reading?.notes ?: ""

                    val tags = reading?.tags ?: emptyList()

                    // The section appears only when there is something to show; notes of only
                    // whitespace count as absent. For example, notes "  " with no tags shows no
                    // Notes and tags label at all.
                    if (!notes.isBlank() || tags.isNotEmpty()) {
                        Label(text = stringResource(R.string.notes_and_tags))
                        Section(
                            shape = RoundedCornerShape(12.dp),
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(20.dp),
                            ) {
                                if (!notes.isBlank()) {
                                    // The field is display-only: it is disabled, and its change
                                    // handler ignores input, so the shown notes can't be edited
                                    // here. Its height is fixed at 136dp even for short notes.
                                    ValueTextField(
                                        value = notes,
                                        onValueChange = {},
                                        enabled = false,
                                        modifier = Modifier.height(136.dp),
                                        label = stringResource(R.string.notes),
                                        singleLine = false,
                                    )
                                }

                                if (tags.isNotEmpty()) {
                                    // Tags wrap onto new rows when they overflow the width, with
                                    // 8dp between items on both axes.
                                    FlowRow(
                                        modifier = Modifier.fillMaxWidth(),
                                        mainAxisSpacing = 8.dp,
                                        crossAxisSpacing = 8.dp,
                                    ) {
                                        tags.forEach { tag ->
                                            Text(text = tag)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This section sits outside the scrolling column, so the action buttons are always
            // visible.
            Section(
                shape = MaterialTheme.shapes.medium.copy(all = CornerSize(0.dp)),
            ) {
                Column(
                    modifier = Modifier.padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_normal)),
                ) {
                    // Only user-entered readings get Delete. Otherwise a non-null hiddenAt shows
                    // Unhide, and anything else shows Hide. A null reading fails both checks, so
                    // it shows Hide.
                    if (reading?.origin == ReadingSource.USER_ENTERED) {
                        DangerButton(
                            text = stringResource(R.string.delete_reading),
                            onClick = onDeleteReadingClicked,
                        )
                    }
                    else if (reading?.hiddenAt != null) {
                        TextActionButton(
                            text = stringResource(R.string.unhide_reading),
                            onClick = onUnhideReadingClicked,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        DangerButton(
                            text = stringResource(R.string.hide_reading),
                            onClick = onHideReadingClicked,
                        )
                    }

                    // Edit is offered for every reading, whatever its origin or hidden state.
                    TextActionButton(
                        text = stringResource(R.string.edit_reading),
                        onClick = onEditReadingClicked,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

            }
        }

        when (screenState) {
            // An Empty state closes the screen by calling onCloseClick once from an effect when
            // the state becomes Empty. Loading draws the
            // spinner over the content because later Box children are drawn on top.
            JalnoRelViewModel.ReadingUiState.Empty -> LaunchedEffect(Unit) { onCloseClick() }
            JalnoRelViewModel.ReadingUiState.Loading -> LoadingSpinner()
            else -> Unit
        }
    }
}

/**
 * Builds the info box under the card. The headline is the caller's title, the body is a range
 * sentence chosen by reading kind, and the link text is chosen by reading kind and ratio type.
 */
@Composable
fun ReadingSummary(
    readingModel: ReadingModel?,
    glucoseReadingUnit: GlucoseUnit,
    minRange: Double,
    maxRange: Double,
    readingValueFormatter: GlucoseFormatter,
    zoneDetailsLinkClicked: (ReadingModel) -> Unit,
    ratioType: RatioType,
    title: String?,
) {
    // A null reading draws nothing, which matches the screen's null-reading layout.
    readingModel ?: return

    // The first matching branch wins. A manual reading with the GKI ratio gets the GKI link even
    // if it is also a ketone. A manual reading with the DBR ratio falls through to the ketone
    // check, then the glucose check.
    val linkTextResId = when {
        readingModel.isManual && ratioType == RatioType.GKI -> R.string.learn_more_about_gki_on_website
        readingModel.isKetone -> R.string.learn_more_about_ketones_on_website
        readingModel.isGlucose -> R.string.learn_more_about_glucose_on_website
        else -> null
    }

    val titleColor = colorResource(R.color.title_dark)
    // Each branch builds ((min, max), resId) with nested to, which the let below destructures. The
    // check order here differs from the link: ketone comes before manual. So a manual ketone
    // reading always gets the ketones text, even when its link is the GKI one.
    val subText = when {
        // Ketone bounds are always formatted in MMOLL, whatever glucoseReadingUnit is.
        readingModel.isKetone ->
            readingValueFormatter.decimalFormat(GlucoseUnit.MMOLL).format(minRange) to
                    readingValueFormatter.decimalFormat(GlucoseUnit.MMOLL).format(maxRange) to
                    R.string.ketones_level

        // For manual readings that are not ketones, the ratio type picks the GKI or DBR level
        // text, and the bounds use the reading unit.
        readingModel.isManual ->
            readingValueFormatter.decimalFormat(glucoseReadingUnit).format(minRange) to
                    readingValueFormatter.decimalFormat(glucoseReadingUnit).format(maxRange) to
                    when (ratioType) {
                        RatioType.GKI -> R.string.gki_level
                        RatioType.DBR -> R.string.dbr_level
                    }

        // The glucose text depends on the unit. Any unit other than MMOLL or MGDL yields a null
        // resource, so the body becomes null.
        readingModel.isGlucose ->
            readingValueFormatter.decimalFormat(glucoseReadingUnit).format(minRange) to
                    readingValueFormatter.decimalFormat(glucoseReadingUnit).format(maxRange) to
                    when (glucoseReadingUnit) {
                        GlucoseUnit.MMOLL -> R.string.glucose_mmol_level
                        GlucoseUnit.MGDL -> R.string.glucose_mgdl_level
                        else -> null
                    }

        else -> null
    }?.let { (minMaxString, sumResId) ->

        if (sumResId != null) {
            // The bounds fill the resource's format arguments in order, min first. For example,
            // with minRange 70.0 and maxRange 140.0 in MGDL, both pass through decimalFormat(MGDL)
            // and fill glucose_mgdl_level. No matching branch, or a null resource, leaves the body
            // null.
            stringResource(
                sumResId,
                minMaxString.first, minMaxString.second,
            )
        } else null
    }

    // With no matching link resource, an empty String is still passed as the link.
    val linkText = if (linkTextResId != null) stringResource(linkTextResId) else String()

    // InfoSection is an import alias of Section. Clicking its link hands the same reading back
    // through zoneDetailsLinkClicked. The test tag text comes from a string resource, so it
    // follows resource values.
    InfoSection(
        textColor = titleColor,
        headline = title,
        body = subText,
        link = linkText,
        modifier = Modifier.testTag(stringResource(R.string.view_sanitizing_tag)),
        backgroundColor = colorResource(R.color.ketone_blue),
        margin = BorderStroke(
            1.dp,
            colorResource(R.color.title_dark),
        ),
        linkClicked = {
            zoneDetailsLinkClicked(readingModel)
        },
        textSize = 12.sp,
        shape = RoundedCornerShape(12.dp),
    )
}
