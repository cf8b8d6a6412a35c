/*
 * Renders the songs screen action bar as a row with two modes, chosen by the type of
 * SongsViewState.ActionBar. Regular mode shows a tap-only search field and the level and category
 * filter buttons; search mode shows an editable query field and a close button. Every user input
 * becomes a SongsViewAction passed to dispatch, and the composable keeps no query or selection
 * state of its own. Keyboard focus follows state.isFocused() through an effect, and presses on the
 * search-mode field reach dispatch through a remembered interaction source that a second effect
 * collects.
 */
package com.dralanex.home.view.songs.component.filters

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSFilterButtonCompact
import com.dralanex.designsystem.components.DSSearchInputField
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.songs.SongsTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState
import com.dralanex.home.shared.ui.viewmodel.songs.getFullTitle
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun SongsViewActionBar(
    state: SongsViewState.ActionBar,
    style: SongsViewActionBarStyle,
    dispatch: (SongsViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val ds = LocalDSTheme.current

    val sharedRes = getSharedRes()

    // Remembered so the same FocusRequester survives recomposition; requestFocus only reaches the
    // field if it is the instance attached through Modifier.focusRequester in search mode.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Request or release focus based on the state
    val isFocused = state.isFocused()
    // Keyed on isFocused, so the effect reruns only when the flag flips: false to true requests
    // focus on the search field, and true to false clears focus through the focus manager.
    LaunchedEffect(isFocused) {
        if (isFocused) focusRequester.requestFocus()
        else focusManager.clearFocus()
    }

    // A single lambda serves the Done, Go, Search and Send IME actions, so any of those keys
    // dispatches KeyboardDonePressed; the remember is keyed on focusManager.
    val onDonePressed: KeyboardActionScope.() -> Unit =
        remember<KeyboardActionScope.() -> Unit>(focusManager) {
            { dispatch(SongsViewAction.SearchBar.KeyboardDonePressed) }
        }
    // Remembered so the effect below and the search-mode field share one source; the effect is
    // keyed on it and starts collecting once.
    val searchBarInteractionSource = remember { MutableInteractionSource() }
    LaunchedEffect(searchBarInteractionSource) {
        // Only PressInteraction.Press dispatches, so Release and Cancel do not dispatch Pressed
        // again for the same tap.
        searchBarInteractionSource.interactions.collect {
            if (it is PressInteraction.Press) { dispatch(SongsViewAction.SearchBar.Pressed) }
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(ds.spacing.s8, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (state) {
            is SongsViewState.ActionBar.RegularMode -> {
                // In regular mode the field only acts as a button: its query is empty,
                // onQueryChange does nothing and active is false, so a tap dispatches
                // SearchBar.Pressed through clickable.
                if (state.isSearchBarEnabled) {
                    // weight(1f) gives the field the row width left after the filter buttons; when
                    // the search bar is disabled, the buttons sit at the start because of
                    // Arrangement.spacedBy with Alignment.Start.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        DSSearchInputField(
                            query = "",
                            placeholder = sharedRes.localize(StringKey.SongSearchPlaceholder),
                            onQueryChange = { },
                            style = style.search,
                            modifier =
                                Modifier.clickable {
                                    dispatch(SongsViewAction.SearchBar.Pressed)
                                },
                            active = false,
                            testId = SongsTestIds.searchBar,
                        )
                    }
                }

                // The label shows the full title of the chosen level, or the localized SongLevel
                // text when none is set, and selected is true only while a level is set; onClick
                // passes the current level, which may be null.
                DSFilterButtonCompact(
                    text =
                        state.level?.let { it.getFullTitle(sharedRes) }
                            ?: sharedRes.localize(StringKey.SongLevel),
                    selected = state.level != null,
                    style = style.filter,
                    onClick = { dispatch(SongsViewAction.LevelFilterPressed(state.level)) },
                    testId = SongsTestIds.buttonLevelFilter,
                )

                // Same pattern as the level button, but the chosen category's name is shown as it
                // is, with no localization.
                DSFilterButtonCompact(
                    text = state.category?.name ?: sharedRes.localize(StringKey.Categories),
                    selected = state.category != null,
                    style = style.filter,
                    onClick = { dispatch(SongsViewAction.CategoryFilterPressed(state.category)) },
                    testId = SongsTestIds.buttonCategoryFilter,
                )
            }

            is SongsViewState.ActionBar.SearchMode -> {
                // The field is controlled here: the text comes from state.searchQuery and each
                // edit only dispatches QueryChanged, so typed text appears only once the state
                // carries the new query.
                DSSearchInputField(
                    query = state.searchQuery,
                    placeholder = sharedRes.localize(StringKey.SongSearchPlaceholder),
                    onQueryChange = { query ->
                        dispatch(SongsViewAction.SearchBar.QueryChanged(query))
                    },
                    interactionSource = searchBarInteractionSource,
                    onClear = { dispatch(SongsViewAction.SearchBar.ClearPressed) },
                    style = style.search,
                    modifier = Modifier.weight(1f).focusRequester(focusRequester),
                    active = true,
                    testId = SongsTestIds.searchBar,
                    keyboardOptions =
                        KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Search,
                            showKeyboardOnFocus = true,
                        ),
                    keyboardActions =
                        KeyboardActions(
                            onDone = onDonePressed,
                            onGo = onDonePressed,
                            onSearch = onDonePressed,
                            onSend = onDonePressed,
                        ),
                )

                // This button gets its test id through Modifier.testIdControl rather than a testId
                // parameter.
                DSButton(
                    text = sharedRes.localize(StringKey.SongSearchCloseButton),
                    onClick = { dispatch(SongsViewAction.SearchBar.ClosePressed) },
                    modifier = Modifier.testIdControl(SongsTestIds.buttonSearchClose),
                    style = style.close,
                )
            }
        }
    }
}

@Preview
@Composable
private fun SongsViewActionBarPreview() {
    // The preview body is empty, so no action bar is rendered inside HomePreview.
    HomePreview {}
}
