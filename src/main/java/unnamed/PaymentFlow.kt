package unnamed

/** How a payment-init reply hands over to the payment system. */
enum class PaymentFlow { ERROR, DEEPLINK, REDIRECT, HTML }
