package app.ui;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

/**
 * The bundled tracks. Each player indexes its title, audio and thumbnail arrays with one
 * position, so the arrays of one player have one length.
 */
public class MediaCatalog {
    public static final String[] songTitles = {"Hanuman Chalisa", "Shiv Aarti", "Ganesh Aarti"};
    public static final Integer[] songAudioRes = {R.raw.song_1, R.raw.song_2, R.raw.song_3};
    public static final Integer[] songThumbRes = {R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3};

    public static final String[] bhajanTitles = {"Om Jai Jagdish Hare", "Raghupati Raghav", "Govind Bolo Hari"};
    public static final Integer[] bhajanAudioRes = {R.raw.bhajan_1, R.raw.bhajan_2, R.raw.bhajan_3};
    /**
     * The same length as the bhajan arrays, but in a different order from songThumbRes: position 0
     * here is thumb_3.
     */
    public static final Integer[] smallThumbRes = {R.drawable.thumb_3, R.drawable.thumb_1, R.drawable.thumb_2};
}
