/*
 * Has no members; instances are passed as the module argument of this package's builder factories.
 */
package network.di

class NetworkModule {
    companion object
}
