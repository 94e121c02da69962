/*
 * Invoked as a no-argument callback, it sets isSubmitting to true. When the text is non-blank, it
 * passes that text, both tag lists, their change callbacks and the keyboard controller to
 * saveTagsAndClear, then calls onComplete.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.tags.TagList

/**
 * ReadingSaveAction: Marks the reading as submitted, saves the tags when text has been entered
 * and then calls [onComplete].
 */
class ReadingSaveAction(
    private val onComplete: () -> Unit,
    private val isSubmitting: MutableState<Boolean>,
    private val valueState: MutableState<String>,
    private val onFirstChange: (TagList) -> Unit,
    private val firstItem: TagList,
    private val onSecondChange: (TagList) -> Unit,
    private val secondItem: TagList,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        isSubmitting.value = true
        // Whitespace-only text such as "  " counts as blank, so the tag step is skipped, but
        // onComplete still runs.
        if (!valueState.value.isBlank()) {
            saveTagsAndClear(
                valueState,
                keyboardController,
                firstItem,
                secondItem,
                onFirstChange,
                onSecondChange
            )
        }
        onComplete()
    }
}
