package region

/**
 * The region mapper RegionsRepository takes; HiltBaseApplication also hands one to AppComponent as
 * a module instance. It holds no state.
 */
class RegionModelMapper
