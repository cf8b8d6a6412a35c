/*
 * Hardcoded catalogue of songs for the benefit slider. Each entry pairs a title and artist with a
 * ContentLevel, a new-content flag and an artwork URL composed from the private base constant.
 * benefitSliderSongs builds and returns a fresh list on each call, with no network or ordering
 * logic involved.
 */
package com.dralanex.home.shared.feature.benefitSlider

import androidx.compose.runtime.Immutable
import com.dralanex.home.shared.entity.ContentLevel

/**
 * Every artwork URL below starts with this base, so changing it moves all artwork at once. Some
 * entries append an images/ segment with a per-item folder and file name, while others put a file
 * name directly under the base.
 */
private const val SONG_ARTWORK_BASE_URL =
    "https://assets.pianolessons.example/lessoncontent"

@Immutable
data class BenefitSliderSong(
    val title: String,
    val artist: String,
    val level: ContentLevel,
    val isNew: Boolean,
    val artworkUrl: String,
)

/**
 * Returns eleven songs in declared order; nothing here sorts or filters them, so moving an entry
 * moves it in the result. Only the final entry has isNew set. Beginner and intermediate entries
 * name a specific step, while every advanced entry uses Advanced.All.
 */
fun benefitSliderSongs(): List<BenefitSliderSong> =
    listOf(
        BenefitSliderSong(
            title = "i love you",
            artist = "Billie Eilish",
            level = ContentLevel.Beginner.Beginner3,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/images/6564cc05-96a4-411e-8dc4-bb1e06708445/i-love-you-tile.jpg",
        ),
        BenefitSliderSong(
            title = "Sparks",
            artist = "Coldplay",
            level = ContentLevel.Beginner.Beginner3,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/images/e3577675-ea98-437a-8a2e-adf8875accb6/1374-Sparks-Coldplay-Tile_.jpg",
        ),
        BenefitSliderSong(
            title = "Like a Rolling Stone",
            artist = "Bob Dylan",
            level = ContentLevel.Advanced.All,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/images/aef874ab-2575-432c-86ac-8c9cf164a42b/1192-Like-a-Rolling-Stone-Bob-Dylan-Tile.jpg",
        ),
        BenefitSliderSong(
            title = "Nuvole Bianche",
            artist = "Ludovico Einaudi",
            level = ContentLevel.Intermediate.Intermediate2,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/d2f6487ad5fb2f5a19c1735229abe6e6ba697d2bdd4554243fad56a24f1d669f.jpg",
        ),
        BenefitSliderSong(
            title = "May Be",
            artist = "Yiruma",
            level = ContentLevel.Advanced.All,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/images/2e4c4b6b-2e31-4c8f-8247-3a90ba929395/1080-MayBe-Tile.jpg",
        ),
        BenefitSliderSong(
            title = "Time",
            artist = "Hans Zimmer",
            level = ContentLevel.Intermediate.Intermediate3,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/images/d977a0d0-1f22-402f-9e93-1b386892e61b/1121-Time-Tile.jpg",
        ),
        BenefitSliderSong(
            title = "Waltz No. 1",
            artist = "Frédéric Chopin",
            level = ContentLevel.Advanced.All,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/422b985386f4ae21a2edebd4ed71338583bcf86bded48b1c35fa172a5fcda611.jpg",
        ),
        BenefitSliderSong(
            title = "B-I-N-G-O (Bingo)",
            artist = "Traditional",
            level = ContentLevel.Beginner.Beginner1,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/images/bf1d4b4f-2f74-49e1-bcdd-200a8df570bb/1614-BINGO-Tile-2.jpg",
        ),
        BenefitSliderSong(
            title = "Back to You",
            artist = "Selena Gomez",
            level = ContentLevel.Beginner.Beginner3,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/images/9fffd489-cfd7-4a71-8752-909906f0b944/1368-Back-To-You-Selena-Gomez-Tile-1.jpg",
        ),
        BenefitSliderSong(
            title = "Rocket Man",
            artist = "Elton John",
            level = ContentLevel.Intermediate.Intermediate3,
            isNew = false,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/3bd943823eba6054b0d8e6c2f1d181c1e858bd2fb542a067e99dad85ec90f9e7.jpg",
        ),
        BenefitSliderSong(
            title = "Why",
            artist = "Annie Lennox",
            level = ContentLevel.Beginner.Beginner3,
            isNew = true,
            artworkUrl = "$SONG_ARTWORK_BASE_URL/images/b8cf9448-42d9-48bb-ba95-33b08b48c939/1756_why-tile.jpg",
        ),
    )
