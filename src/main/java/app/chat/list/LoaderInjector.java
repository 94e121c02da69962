/*
 * Injection entry HiltLoaderFragment calls on its component; it receives no fragment instance.
 */
package app.chat.list;

public interface LoaderInjector {
    void inject();
}
