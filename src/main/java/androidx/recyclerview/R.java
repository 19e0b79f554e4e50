package androidx.recyclerview;

/**
 *  convenience class that keeps references to resource ids that used in code
 */
public final class R {
    private R() {}

    public static final class attr {
        public static final int stackFromEnd = 2130969704;
        public static final int layoutManager = 2130969256;
        public static final int reverseLayout = 2130969598;
        public static final int spanCount = 2130969693;
        public static final int fastScrollEnabled = 2130969094;
        public static final int fastScrollVerticalThumbDrawable = 2130969097;
        public static final int fastScrollVerticalTrackDrawable = 2130969098;
        public static final int fastScrollHorizontalThumbDrawable = 2130969095;
        public static final int fastScrollHorizontalTrackDrawable = 2130969096;
        public static final int recyclerViewStyle = 2130969589;

        private attr() {}
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131165435;
        public static final int fastscroll_margin = 2131165436;
        public static final int fastscroll_minimum_range = 2131165437;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165452;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165453;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165454;

        private dimen() {}
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131362659;

        private id() {}
    }

    public static final class styleable {
        /** Attributes that can be used with a RecyclerView.

          @see #RecyclerView_android_clipToPadding
          @see #RecyclerView_android_descendantFocusability
          @see #RecyclerView_android_orientation
          @see #RecyclerView_layoutManager
          @see #RecyclerView_reverseLayout
          @see #RecyclerView_spanCount
          @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = { 16842948, 16842987, 16842993, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969256, 2130969598, 2130969693, 2130969704 };
        /** <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
          attribute's value can be found in the {@link #RecyclerView} array.

          @attr name android:clipToPadding
        */
        public static final int RecyclerView_android_clipToPadding = 1;
        /** <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
          attribute's value can be found in the {@link #RecyclerView} array.
          @attr name android:descendantFocusability
        */
        public static final int RecyclerView_android_descendantFocusability = 2;
        /** <p>This symbol is the offset where the {@link android.R.attr#orientation}
          attribute's value can be found in the {@link #RecyclerView} array.

          @attr name android:orientation
        */
        public static final int RecyclerView_android_orientation = 0;
        /** <p>This symbol is the offset where the {@link R.attr#fastScrollEnabled}
          attribute's value can be found in the {@link #RecyclerView} array.
        */
        public static final int RecyclerView_fastScrollEnabled = 3;
        /** <p>This symbol is the offset where the {@link R.attr#fastScrollHorizontalThumbDrawable}
          attribute's value can be found in the {@link #RecyclerView} array.
        */
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        /** <p>This symbol is the offset where the {@link R.attr#fastScrollHorizontalTrackDrawable}
          attribute's value can be found in the {@link #RecyclerView} array.
        */
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        /** <p>This symbol is the offset where the {@link R.attr#fastScrollVerticalThumbDrawable}
          attribute's value can be found in the {@link #RecyclerView} array.
        */
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        /** <p>This symbol is the offset where the {@link R.attr#fastScrollVerticalTrackDrawable}
          attribute's value can be found in the {@link #RecyclerView} array.
        */
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        /** <p>This symbol is the offset where the {@link R.attr#layoutManager}
          attribute's value can be found in the {@link #RecyclerView} array.
        */
        public static final int RecyclerView_layoutManager = 8;
        /** <p>This symbol is the offset where the {@link R.attr#reverseLayout}
          attribute's value can be found in the {@link #RecyclerView} array.
        */
        public static final int RecyclerView_reverseLayout = 9;
        /** <p>This symbol is the offset where the {@link R.attr#spanCount}
          attribute's value can be found in the {@link #RecyclerView} array.
        */
        public static final int RecyclerView_spanCount = 10;
        /** <p>This symbol is the offset where the {@link R.attr#stackFromEnd}
          attribute's value can be found in the {@link #RecyclerView} array.
        */
        public static final int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }
}
