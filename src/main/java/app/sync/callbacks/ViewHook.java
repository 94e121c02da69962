package app.sync.callbacks;

/**
 * base.BaseFragment casts its component to this type; its fragments have no injected fields.
 */
public interface ViewHook {
    void injectBaseFragment();
}
