/*
 * Wraps a Material TextField in a Column so an optional error caption can sit beneath it. Each
 * nullable text parameter becomes a composable slot only when it is non-null. The field's error
 * state and the caption both test errorText against null, so they appear and disappear together. A
 * disabled field is dimmed with alpha rather than blocked, and the keyboard defaults to decimal
 * entry with a Next action.
 */
package app.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import com.mymojohealth.app.R

/**
 * Text field that stays focusable but read-only when [enabled] is false, ignores input longer
 * than [maxLength] and shows [errorText] below the field when it is set.
 */
@Composable
fun ValueTextField(
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    label: String? = null,
    suffix: String? = null,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    errorText: String? = null,
    maxLength: Int = 500,
) {
    // The caller's modifier goes on the Column, so size and padding apply to the field and caption
    // together, while the field always fills the Column's width.
    Column(modifier = modifier) {
        // An edit that would make the text longer than maxLength is dropped, not trimmed: with the
        // default 500, a paste that reaches 501 characters leaves the shown value unchanged.
        TextField(
            value = value,
            onValueChange = { if (it.length <= maxLength) onValueChange(it) },
            modifier = Modifier.alpha(if (enabled) 1f else 0.6f).fillMaxWidth(),
            readOnly = !enabled,
            label = label?.let { @Composable { Text(it) } },
            placeholder = placeholder?.let {
                // Placeholder and suffix text use a fixed 16.sp size and their own gray colors
                // instead of the field's text style.
                @Composable { Text(it, color = colorResource(R.color.input_field_dark_gray), fontSize = 16.sp) }
            },
            trailingIcon = suffix?.let {
                @Composable {
                    Text(it, color = colorResource(R.color.input_field_gray), fontSize = 16.sp,
                        modifier = Modifier.padding(end = dimensionResource(R.dimen.spacing_medium)))
                }
            },
            isError = errorText != null,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            colors = TextFieldDefaults.textFieldColors(
                unfocusedIndicatorColor =
                    if (isSystemInDarkTheme()) colorResource(R.color.icon_dark_gray)
                    else colorResource(R.color.input_field_light_gray)
            ),
        )
        // The same null check as isError, so the caption shows exactly when the field is in its
        // error state.
        if (errorText != null) {
            Text(
                errorText,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_tiny)),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
