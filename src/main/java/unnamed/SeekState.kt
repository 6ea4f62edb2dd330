package unnamed

/**
 * Where a seek stands (ProxyBrand.transitionState moves it on): the player's position, the raw
 * position last reported, the position shown, the target waiting to be confirmed, and the phase.
 */
data class SeekState(
    @JvmField val position: Long = 0L,
    @JvmField val rawPosition: Long = 0L,
    @JvmField val displayPosition: Long = 0L,
    @JvmField val pendingPosition: Long? = null,
    @JvmField val phase: SeekPhase = SeekPhase.Idle,
)
