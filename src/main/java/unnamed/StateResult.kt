package unnamed

/** The seek state that ProxyBrand.transitionState hands back (null when it was given none). */
class StateResult(@JvmField val state: SeekState?)
