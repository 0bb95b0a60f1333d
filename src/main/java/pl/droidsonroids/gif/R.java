package pl.droidsonroids.gif;

public final class R
{
    public final static class styleable
    {
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;

        public static final int[] GifTextureView  =
        {
                2130903222,
                2130903241
        };

        public static final int GifView_freezesAnimation = 0;

        public static final int[] GifView =
        {
                2130903220
        };
    }
}
