package unnamed

/**
 * What TeamPlayClient.sendPayload sends. COMPILE-ONLY: the recovered sources show only its
 * passing to AccountApi.sendPayload, not its members.
 */
interface PayloadSpec
