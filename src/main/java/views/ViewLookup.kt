// ViewLookup is androidx.viewbinding.ViewBindings: findChildViewById finds a view by id below a root.
package views

typealias ViewLookup = androidx.viewbinding.ViewBindings
