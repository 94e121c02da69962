// Other names of the component builders in this package.
package app.di

/** The builder of FragmentInjectorImpl, as ActivityComponent names it. */
typealias SelectPointAction = FragmentComponentBuilder

/** The builder of the view model component, as ActivityComponent names it. */
typealias JsonCodec = ViewModelComponentBuilderImpl

/** The builder of the service component, as AppComponent names it. */
typealias SecondSubcomponent = ServiceComponentBuilder
