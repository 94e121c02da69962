// Stands in for Stream Chat's plugin scope names (not served).
package plugin

enum class PluginScopes { STATE }
