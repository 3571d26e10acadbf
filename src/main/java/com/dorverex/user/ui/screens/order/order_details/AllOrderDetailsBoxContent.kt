/*
 * Renders an order's detail screen and the modal bottom sheets that open from it, without keeping
 * any state of its own. Every value it shows and every flag that opens a sheet comes in through
 * the constructor, and every user action goes back out through a callback. The Content function
 * first draws either a loading shimmer or the detail column: top bar, header, date, locations, an
 * optional distance-limit note, the receipt and an optional action button. It then composes each
 * of the four modal sheets whose show flag is set. All four sheets are given the same sheet state
 * and the same coroutine scope.
 */
package com.dorverex.user.ui.screens.order.order_details

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.formatPriceWithoutCurrency
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.app.helper.ktx.toEnglishString
import com.dorverex.user.data.models.order.ExtendOrderSummary
import com.dorverex.user.data.models.order.order_details.OrderDetailsItem
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.order.OrderDetailsDateAndTime
import com.dorverex.user.ui.screens.compose_components.order.OrderDetailsHeader
import com.dorverex.user.ui.screens.compose_components.order.OrderDetailsLocation
import com.dorverex.user.ui.screens.compose_components.order.OrderReceiptDetails
import com.dorverex.user.ui.screens.compose_components.sharedComponents.HintBox
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar
import org.joda.time.DateTime

/**
 * All fields are private vals, so what the screen shows can change only when a new instance is
 * built with new values. Each show flag is paired with a callback that the matching sheet calls on
 * dismissal, and the caller is expected to clear the flag there. The extend-sheet and calendar
 * values are not read here; they are only passed on to ExtendOrderSummarySheetContent. The
 * parseColor calls below assume that the action button's color strings are in a format
 * android.graphics.Color can parse.
 */
class AllOrderDetailsBoxContent(
    private val orderDetailsItem: OrderDetailsItem?,
    private val showRateOrderSheet: Boolean,
    private val onRateOrderSheetDismissed: () -> Unit,
    private val showThanksForRateSheet: Boolean,
    private val onThanksForRateSheetDismissed: () -> Unit,
    private val showExtendConfirmedSheet: Boolean,
    private val onExtendConfirmedSheetDismissed: () -> Unit,
    private val showSelectExtendDateSheet: Boolean,
    private val onExitClickedOnExtendSheet: () -> Unit,
    private val isLoading: Boolean,
    private val onNavigationBackClicked: () -> Unit,
    private val modifier: Modifier,
    private val currency: String,
    private val context: Context,
    private val onActionButtonClicked: (String) -> Unit,
    private val numOfClickedStars: Int,
    private val onStarClicked: (Int) -> Unit,
    private val reviewText: String,
    private val onReviewChanged: (String) -> Unit,
    private val onReviewSubmitted: () -> Unit,
    private val showExtendOrderSummarySheet: Boolean,
    private val onExtendOrderSummarySheetExitClicked: () -> Unit,
    private val extendOrderSummary: ExtendOrderSummary?,
    private val selectedPaymentIndex: Int,
    private val onPaymentSelected: (PaymentMethod) -> Unit,
    private val onSubmitButtonToExtendClicked: () -> Unit,
    private val userCanSubmitToExtend: Boolean,
    private val isExtendOrderLoading: Boolean,
    private val daysOfSelectedMonth: List<DateTime>,
    private val rentalMonths: List<String>,
    private val selectedRentalMonthIndex: Int,
    private val onDateSelected: (DateTime) -> Unit,
    private val onNextMonthClicked: () -> Unit,
    private val onPreviousMonthClicked: () -> Unit
) {

    // Declared as an extension on BoxScope, so it can only be called inside a Box or another
    // BoxScope receiver. The function draws the screen first and the bottom sheets after it.
    // Because each ModalBottomSheet is shown in its own window, the sheets cover the screen no
    // matter where they sit in the composition order.
    @Composable
    fun BoxScope.Content() {

        // A white backdrop that fills the whole parent, so the shimmer and the loaded content both
        // start from the top-left corner.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {

            // While loading, the shimmer replaces everything, including the top bar, so the back
            // button cannot be reached until isLoading turns false.
            if (isLoading) {

                // Only the placeholder is drawn here. No order data is read in this branch, so
                // orderDetailsItem can still be null at this point.
                AllOrderDetailsScreenShimmerLayout()

            } else {
                // The outer column always holds the top bar. Its title is the order string, a
                // space, the U+202A left-to-right embedding mark and the order number. If
                // orderDetailsItem is null, the number becomes an empty string and the title keeps
                // only the label and the mark.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = 24.dp,
                            bottom = 16.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // topBar
                    TCTopBar(
                        onNavigationBackClicked = onNavigationBackClicked,
                        title = stringResource(id = R.string.order) + " \u202A" + (orderDetailsItem?.orderNumber ?: ""),
                    )

                    // Space between the top bar and the order body. If there is no order item,
                    // this spacer is the last thing drawn.
                    Spacer(modifier = Modifier.height(16.dp))

                    // When the item is null, only the top bar appears: no details, no action
                    // button, and no rate sheet further down.
                    if (orderDetailsItem != null) {
                        // This column starts from the caller's modifier, not a fresh Modifier, so
                        // any size or padding the caller passed applies here. weight(1f) gives the
                        // scrolling details all the height left over, which keeps the action
                        // button below pinned to the bottom and not scrolled away with the
                        // content.
                        Column(
                            modifier = modifier
                                .weight(1f)
                                .background(Color.White)
                                .padding(horizontal = 24.dp)
                                .verticalScroll(state = rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {

                            // header
                            OrderDetailsHeader(orderDetailsItem = orderDetailsItem)

                            // The sections that follow are separated by the same pattern: 16 dp
                            // spacer, divider, 16 dp spacer.
                            Spacer(modifier = Modifier.height(16.dp))

                            // Divider between the header and the date section.
                            ScreenHorizontalDivider()

                            // Spacing after the divider so the date section does not touch it.
                            Spacer(modifier = Modifier.height(16.dp))

                            // date and time
                            OrderDetailsDateAndTime(orderDetailsItem = orderDetailsItem)

                            // Spacing before the divider that closes the date section.
                            Spacer(modifier = Modifier.height(16.dp))

                            // Divider between the date section and the first location.
                            ScreenHorizontalDivider()

                            // Spacing after the divider so the first location does not touch it.
                            Spacer(modifier = Modifier.height(16.dp))

                            // firstLocation
                            OrderDetailsLocation(orderLocation = orderDetailsItem.firstLocation)

                            // The first location is always shown; only the second one is optional.
                            Spacer(modifier = Modifier.height(16.dp))

                            // Divider after the first location. Whatever comes next starts
                            // directly below it.
                            ScreenHorizontalDivider()

                            // Spacing after the divider that closes the first location.
                            Spacer(modifier = Modifier.height(16.dp))

                            // if exists - secondLocation
                            orderDetailsItem.secondLocation?.let { secondLocation ->

                                Column {
                                    // Drawn only when secondLocation is not null. The spacer and
                                    // divider after it sit inside the same block, so one-location
                                    // orders do not get a doubled divider.
                                    OrderDetailsLocation(orderLocation = secondLocation)

                                    // Spacing before the divider that closes the second location.
                                    Spacer(modifier = Modifier.height(16.dp))

                                    // Divider after the second location, inside the optional
                                    // block.
                                    ScreenHorizontalDivider()

                                    // Closing spacer for the optional second-location block.
                                    Spacer(modifier = Modifier.height(16.dp))

                                }
                            }

                            // if there is limitKM, show note message
                            if (
                                orderDetailsItem.limitKm != null && orderDetailsItem.limitKm > 0
                            ) {
                                // The note is shown only when limitKm is non-null and greater than
                                // zero. For example, a limit of 0 or null hides the whole note,
                                // including its trailing divider. After the null check, limitKm is
                                // used below without a null guard.
                                Column {
                                    // Heading of the note, styled separately from the annotated
                                    // body text built below.
                                    Text(
                                        text = stringResource(id = R.string.note),
                                        style = TextStyle(
                                            color = Color(color = 0xFF222222),
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight(700),
                                            fontFamily = getAppFontFamily(),
                                            lineHeight = 21.sp
                                        )
                                    )

                                    // Small gap between the note heading and the message box.
                                    Spacer(modifier = Modifier.height(4.dp))

                                    // Span style for the regular parts of the note.
                                    val bodyTextStyle = SpanStyle(
                                        color = Color(color = 0xFF62718D),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = getAppFontFamily()
                                    )

                                    // Span style for the parts that carry values (the distance
                                    // limit, the price and the kilometer word), so they stand out
                                    // from the regular text.
                                    val textStyle = SpanStyle(
                                        color = Color(color = 0Xff000000),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight(500),
                                        fontFamily = getAppFontFamily()
                                    )

                                    // If extraLimitFee is null, the safe call yields null and
                                    // orEmpty turns it into an empty string. The
                                    // hint_extra_limit_4 text is then still shown, just with an
                                    // empty price argument, and no exception is thrown.
                                    val extraLimitPrice =
                                        orderDetailsItem.extraLimitFee?.formatPriceWithoutCurrency()
                                            .orEmpty()

                                    // Builds the message one styled piece at a time. In English
                                    // the order is: part 1, a space, part 2 with the limit, part
                                    // 3, a space, part 4 with the price plus a space and the
                                    // currency, a space, part 5, then a space and the kilometer
                                    // word. Other languages add a line break before part 4, leave
                                    // out the currency, and end with a space and the extra string.
                                    val message = buildAnnotatedString {

                                        // Opening text in the regular style.
                                        withStyle(bodyTextStyle) {
                                            // stringResource is a composable call. That works here
                                            // because buildAnnotatedString runs its lambda inline,
                                            // inside this composable.
                                            append(stringResource(R.string.hint_extra_limit_1))
                                        }

                                        // Unstyled space between part 1 and part 2. No space is
                                        // added between parts 2 and 3, so any spacing there must
                                        // come from the strings themselves.
                                        append(" ")

                                        // The km limit is formatted with toEnglishString before it
                                        // goes into the string.
                                        withStyle(textStyle) {
                                            // The limit is filled into the format argument of
                                            // hint_extra_limit_2.
                                            append(
                                                stringResource(
                                                    R.string.hint_extra_limit_2,
                                                    orderDetailsItem.limitKm.toEnglishString()
                                                )
                                            )
                                        }

                                        // Part 3 in the regular style follows part 2 directly,
                                        // with no separator added in code.
                                        withStyle(bodyTextStyle) {
                                            // Regular text after the limit.
                                            append(stringResource(R.string.hint_extra_limit_3))
                                        }

                                        // Space before the price part. In non-English text, the
                                        // line break comes right after this space.
                                        append(" ")
                                        // isEnglish is checked against the given Context three
                                        // times in this builder. It decides the line break here,
                                        // the currency, and the ending after part 5.
                                        if (!LanguageSetting.isEnglish(context)) {
                                            // Only non-English text breaks the line here, so the
                                            // price part starts on a new line.
                                            append("\n")
                                        }

                                        // The price part and, in English, its currency share one
                                        // span, so they have the same emphasis.
                                        withStyle(textStyle) {
                                            // The formatted fee, possibly empty, is passed as the
                                            // argument of hint_extra_limit_4.
                                            append(
                                                stringResource(
                                                    R.string.hint_extra_limit_4,
                                                    extraLimitPrice
                                                )
                                            )
                                            // The currency is added only for English. In other
                                            // languages nothing is appended after the price.
                                            if (LanguageSetting.isEnglish(context)) {
                                                // Separates the price from the currency text.
                                                append(" ")
                                                // The currency comes from the constructor, the same
                                                // value that is passed to the receipt.
                                                append(currency)
                                            }
                                        }

                                        // Unstyled space before the closing text.
                                        append(" ")

                                        // Closing text in the regular style.
                                        withStyle(bodyTextStyle) {
                                            // This part comes before the kilometer word in both
                                            // language branches.
                                            append(stringResource(R.string.hint_extra_limit_5))
                                        }
                                        // English ends with the kilometer word. Other languages
                                        // add a trailing space and the extra string after it.
                                        if (LanguageSetting.isEnglish(context)) {
                                            // Emphasised kilometer word, English case.
                                            withStyle(textStyle) {
                                                // Separates part 5 from the kilometer word.
                                                append(" ")
                                                // Last piece of the English message.
                                                append(stringResource(R.string.kilometer))
                                            }
                                        } else {
                                            // Non-English ending: the kilometer word plus a space
                                            // in the emphasised style.
                                            withStyle(textStyle) {
                                                // Separates part 5 from the kilometer word.
                                                append(" ")
                                                // The kilometer word in the emphasised style.
                                                append(stringResource(R.string.kilometer))
                                                // This trailing space is inside the emphasised span,
                                                // so it separates the kilometer word from the
                                                // regular extra text.
                                                append(" ")
                                            }
                                            // The final word switches back to the regular style.
                                            withStyle(bodyTextStyle) {
                                                // Last piece of the non-English message.
                                                append(stringResource(R.string.extra))
                                            }
                                        }

                                    }

                                    // The note box uses a fixed grey border, whatever the
                                    // surrounding colors are.
                                    HintBox(
                                        hintMessage = message,
                                        borderColor = Color(color = 0XffD3D7E0)
                                    )
                                }

                                // The spacer and divider here sit inside the limitKm condition, so
                                // they disappear together with the note.
                                Spacer(modifier = Modifier.height(16.dp))

                                // Divider between the note and the receipt.
                                ScreenHorizontalDivider()

                                // Spacing after the note's divider, before the receipt.
                                Spacer(modifier = Modifier.height(16.dp))

                            }

                            // The receipt is always the last item in the scrolling column, whether
                            // or not the optional sections are shown.
                            OrderReceiptDetails(
                                currency = currency,
                                receiptDetails = orderDetailsItem.receiptDetails
                            )

                        }
                        // Sits outside the scrolling column but inside the outer one, so the
                        // button stays fixed below the weighted details. With no actionButton, no
                        // divider or spacer is drawn either.
                        orderDetailsItem.actionButton?.let { actionButton ->
                            Column {
                                // Divider that separates the pinned button from the scrolling
                                // details.
                                ScreenHorizontalDivider()

                                // actionButton
                                Spacer(modifier = Modifier.height(16.dp))

                                // Low elevation for the action card.
                                val cardElevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                                // Rounded card corners.
                                val cardShape = RoundedCornerShape(6.dp)

                                // A null strokeColor gives a null border, which Card draws with no
                                // outline.
                                val cardBorderStroke: BorderStroke? = actionButton.strokeColor?.let {
                                    // parseColor throws IllegalArgumentException for a string it
                                    // cannot parse, so a malformed strokeColor fails while this
                                    // screen is being composed.
                                    BorderStroke(
                                        width = 1.dp,
                                        color = Color(android.graphics.Color.parseColor(it))
                                    )
                                }

                                // backgroundColor is parsed with no null or format fallback. It
                                // must be a color string that parseColor accepts, or composition
                                // throws.
                                val cardColors = CardDefaults.cardColors(
                                    containerColor = Color(
                                        color = android.graphics.Color.parseColor(
                                            actionButton.backgroundColor
                                        )
                                    )
                                )

                                // The whole card is the click target. Its width is the screen
                                // width minus 24 dp on each side, matching the horizontal padding
                                // of the details.
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 24.dp)
                                        .clickable {
                                            // Only the redirectTo string is passed out. The caller
                                            // interprets it, for example by setting one of the
                                            // show flags above.
                                            onActionButtonClicked(actionButton.redirectTo)
                                        },
                                    shape = cardShape,
                                    colors = cardColors,
                                    elevation = cardElevation,
                                    border = cardBorderStroke,
                                ) {

                                    // The card's inner layout is decided by
                                    // OrderActionButtonContent, based on the same button object.
                                    OrderActionButtonContent(button = actionButton)

                                }
                            }
                        }

                    }
                }
            }


        }

        // show bottomSheet if the user clicked on rateOrder button in orderActionButton
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Both values are remembered once and passed to every sheet's content. This lets the
        // content animate its own sheet closed before it calls the dismiss callback. All four
        // sheets share the same state object.
        val coroutineScope = rememberCoroutineScope()

        // rate order bottomSheet -> needs orderDetails
        if (orderDetailsItem != null && showRateOrderSheet) {
            // Swiping away or tapping outside the sheet calls onRateOrderSheetDismissed.
            // RateOrderSheetContent also receives that callback for its own close action.
            ModalBottomSheet(
                onDismissRequest = onRateOrderSheetDismissed,
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .padding(top = 56.dp),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Custom drag handle, placed in the top-end corner of a box with 24 dp
                        // side padding and 56 dp top padding. The same handle is repeated in each
                        // sheet below, so a change to it has to be made in all four.
                        TCDragHandle(
                            height = 4,
                            width = 32,
                            cornerRadius = 20,
                            color = Color(0xFFDFDFDF)
                        )
                    }

                }
            ) {
                // The review inputs flow in both directions: numOfClickedStars and reviewText come
                // in, and onStarClicked and onReviewChanged send edits back. The sheet shows new
                // values only after the caller passes them in again.
                RateOrderSheetContent(
                    scope = coroutineScope,
                    sheetState = sheetState,
                    onRateOrderSheetDismissed = onRateOrderSheetDismissed,
                    orderDetailsItem = orderDetailsItem,
                    numOfClickedStars = numOfClickedStars,
                    onStarClicked = onStarClicked,
                    reviewText = reviewText,
                    onReviewChanged = onReviewChanged,
                    onReviewSubmitted = onReviewSubmitted
                )
            }
        }

        // Unlike the rate sheet, this one does not depend on orderDetailsItem, so it can show even
        // while the item is null.
        if (showThanksForRateSheet) {
            // Dismissing this sheet calls onThanksForRateSheetDismissed.
            ModalBottomSheet(
                onDismissRequest = onThanksForRateSheetDismissed,
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .padding(top = 56.dp),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Same drag handle settings as the rate sheet.
                        TCDragHandle(
                            height = 4,
                            width = 32,
                            cornerRadius = 20,
                            color = Color(0xFFDFDFDF)
                        )
                    }

                }
            ) {
                // Only the scope, state and dismiss callback are needed, since this sheet reads no
                // order data.
                ThanksForRateSheetContent(
                    scope = coroutineScope,
                    sheetState = sheetState,
                    onThanksForRateSheetDismissed = onThanksForRateSheetDismissed
                )
            }
        }

        // Shown whenever showExtendConfirmedSheet is true, whatever the loading state or the order
        // item.
        if (showExtendConfirmedSheet) {
            // Dismissing this sheet calls onExtendConfirmedSheetDismissed.
            ModalBottomSheet(
                onDismissRequest = onExtendConfirmedSheetDismissed,
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .padding(top = 56.dp),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Same drag handle settings as the other sheets.
                        TCDragHandle(
                            height = 4,
                            width = 32,
                            cornerRadius = 20,
                            color = Color(0xFFDFDFDF)
                        )
                    }

                }
            ) {
                // Receives only the shared scope, the state and its dismiss callback.
                ExtendConfirmedSheetContent(
                    scope = coroutineScope,
                    sheetState = sheetState,
                    onExtendConfirmedSheetDismissed = onExtendConfirmedSheetDismissed
                )
            }
        }

        // This flag alone decides whether the extend sheet is open. showExtendOrderSummarySheet is
        // only passed into the content, so what the open sheet shows is decided inside
        // ExtendOrderSummarySheetContent.
        if (showSelectExtendDateSheet) {
            // Dismissing by swipe or outside tap calls onExitClickedOnExtendSheet, the same
            // callback the content gets for its exit action.
            ModalBottomSheet(
                onDismissRequest = onExitClickedOnExtendSheet,
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .padding(top = 56.dp),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Same drag handle settings as the other sheets.
                        TCDragHandle(
                            height = 4,
                            width = 32,
                            cornerRadius = 20,
                            color = Color(0xFFDFDFDF)
                        )
                    }

                }
            ) {
                // Every extend-related value and callback from the constructor is passed straight
                // through, with no checks here. That includes extendOrderSummary, which may be
                // null, and selectedRentalMonthIndex, so any range check on them happens inside
                // this content.
                ExtendOrderSummarySheetContent(
                    showExtendOrderSummarySheet = showExtendOrderSummarySheet,
                    onExtendOrderSummarySheetExitClicked = onExtendOrderSummarySheetExitClicked,
                    currency = currency,
                    extendOrderSummary = extendOrderSummary,
                    selectedPaymentIndex = selectedPaymentIndex,
                    onPaymentSelected = onPaymentSelected,
                    onSubmitButtonToExtendClicked = onSubmitButtonToExtendClicked,
                    userCanSubmitToExtend = userCanSubmitToExtend,
                    isExtendOrderLoading = isExtendOrderLoading,
                    scope = coroutineScope,
                    sheetState = sheetState,
                    onExitClickedOnExtendSheet = onExitClickedOnExtendSheet,
                    daysOfSelectedMonth = daysOfSelectedMonth,
                    rentalMonths = rentalMonths,
                    selectedRentalMonthIndex = selectedRentalMonthIndex,
                    onDateSelected = onDateSelected,
                    onNextMonthClicked = onNextMonthClicked,
                    onPreviousMonthClicked = onPreviousMonthClicked
                )
            }
        }

    }

}
