package app.sync.callbacks;

/**
 * Per-component setup and release of the fragment component; it holds nothing that needs either.
 */
public interface FragmentHostHook {
    void prepare();

    void release();
}
