/*
 * Runs the paywall screen as a reducer paired with an effect handler. Each dispatched action goes
 * through the updater, which returns a new PaywallState plus any PaywallEffects. The effect
 * handler carries out those effects (recording when the paywall was shown, loading products,
 * purchasing, opening legal pages) and feeds results back as further actions. A typical path is
 * ViewAppeared → LoadProducts → ProductsLoaded, then PurchaseTapped → Purchase → PurchaseFinished.
 * Results reach the caller only through onOutput, as Purchased or Closed, and a single
 * PaywallTrackingInterceptor built from the trigger and host interface is registered.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.onboarding.OnboardingStateRepository
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.LegalUrls
import com.dralanex.home.shared.services.DralanexLegalUrls
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.resource.SharedRes

/**
 * Shared presenter for the paywall.
 */
public class PaywallViewModel(
    private val getSubscriptionProducts: GetSubscriptionProductsUseCase,
    private val purchaseSubscription: PurchaseSubscriptionUseCase,
    private val browserOpener: BrowserOpener,
    private val onboardingStateRepository: OnboardingStateRepository,
    private val dateTimeProvider: DateTimeProvider,
    trigger: PaywallTrigger,
    hostInterface: HostInterface,
    private val onOutput: (PaywallOutput) -> Unit,
    sharedRes: SharedRes,
    brand: PaywallBrand,
) : StateDispatchEffectViewModel<PaywallState, PaywallAction, PaywallEffect>(
        initialState = PaywallState(brand = brand),
        updater = { state, action ->
            UpdateScope<PaywallState, PaywallAction, PaywallEffect>(state).run {
                when (action) {
                    // The shown time is recorded on every appearance, but products are requested
                    // only while none are held, so reappearing after a successful load does not
                    // fetch again.
                    PaywallAction.ViewAppeared -> {
                        emit(PaywallEffect.RecordShown)
                        if (state.products.isEmpty()) {
                            update(state.copy(isLoading = true, didFailToLoad = false))
                            emit(PaywallEffect.LoadProducts)
                        }
                    }

                    // Unlike ViewAppeared, a retry always reloads, even if products are already
                    // present.
                    PaywallAction.RetryLoad -> {
                        update(state.copy(isLoading = true, didFailToLoad = false))
                        emit(PaywallEffect.LoadProducts)
                    }

                    is PaywallAction.ProductsLoaded -> {
                        // A selection the user already made survives a reload. Otherwise the
                        // longest billing period wins, with a null period counted as 0: periods 1,
                        // 12 and null pick the 12-month product. An empty list leaves the
                        // selection null.
                        val defaultSelection =
                            state.selectedProductId
                                ?: action.products.maxByOrNull { it.billingPeriodMonths ?: 0 }?.id
                        update(
                            state.copy(
                                isLoading = false,
                                products = action.products,
                                selectedProductId = defaultSelection,
                            ),
                        )
                    }

                    PaywallAction.ProductsLoadFailed -> {
                        update(state.copy(isLoading = false, didFailToLoad = true))
                    }

                    is PaywallAction.ProductSelected -> {
                        update(state.copy(selectedProductId = action.productId))
                    }

                    PaywallAction.PurchaseTapped -> {
                        // With nothing selected, the tap is ignored and the current state is
                        // returned unchanged from the run block.
                        val selectedId = state.selectedProductId ?: return@run toPair()
                        // A tap while a purchase is in flight does nothing, which prevents a
                        // second Purchase effect. A new attempt clears any earlier error message.
                        if (!state.isPurchasing) {
                            update(state.copy(isPurchasing = true, purchaseError = null))
                            // The trial flag is true whenever the selected product carries any
                            // freeTrialDays value, including zero.
                            val withTrial = state.selectedProduct?.freeTrialDays != null
                            emit(PaywallEffect.Purchase(selectedId, withTrial))
                        }
                    }

                    is PaywallAction.PurchaseFinished -> {
                        // Every outcome clears isPurchasing, but only PremiumUnlocked reports out.
                        // Cancelled leaves no error, and Failed uses a generic message when the
                        // outcome has none.
                        when (val outcome = action.outcome) {
                            SubscriptionPurchaseOutcome.PremiumUnlocked -> {
                                update(state.copy(isPurchasing = false))
                                emit(PaywallEffect.Output(PaywallOutput.Purchased))
                            }

                            SubscriptionPurchaseOutcome.Cancelled -> {
                                update(state.copy(isPurchasing = false))
                            }

                            is SubscriptionPurchaseOutcome.Failed -> {
                                update(state.copy(isPurchasing = false, purchaseError = outcome.message ?: "Purchase failed"))
                            }
                        }
                    }

                    // The terms page depends on both the brand and the current locale.
                    PaywallAction.OpenTermsAndConditions -> {
                        val url =
                            when (state.brand) {
                                PaywallBrand.SMP -> LegalUrls.termsAndConditions(sharedRes.currentLocale)
                                PaywallBrand.DRALANEX -> DralanexLegalUrls.termsAndConditions(sharedRes.currentLocale)
                            }
                        emit(PaywallEffect.OpenUrl(url))
                    }

                    // Only the DRALANEX privacy page depends on the locale; the SMP branch returns
                    // a fixed address.
                    PaywallAction.OpenPrivacyPolicy -> {
                        val url =
                            when (state.brand) {
                                PaywallBrand.SMP -> "https://legal.example/privacy"
                                PaywallBrand.DRALANEX -> DralanexLegalUrls.privacyPolicy(sharedRes.currentLocale)
                            }
                        emit(PaywallEffect.OpenUrl(url))
                    }

                    // Closing changes no state; the effect both records the shown time and sends
                    // Closed.
                    PaywallAction.Close -> {
                        emit(PaywallEffect.RecordShownAndClose)
                    }
                }
                toPair()
            }
        },
        effectHandler =
            { effect, dispatch ->
                when (effect) {
                    PaywallEffect.RecordShown -> {
                        // The time is stored as epoch milliseconds, the same value used when
                        // closing.
                        onboardingStateRepository.setPaywallLastShownAt(dateTimeProvider.now().toEpochMilliseconds())
                    }

                    PaywallEffect.RecordShownAndClose -> {
                        onboardingStateRepository.setPaywallLastShownAt(dateTimeProvider.now().toEpochMilliseconds())
                        onOutput(PaywallOutput.Closed)
                    }

                    PaywallEffect.LoadProducts -> {
                        // Success and failure both come back as actions, so state changes stay in
                        // the updater. A failure is only logged here, and the updater raises the
                        // didFailToLoad flag.
                        getSubscriptionProducts().fold(
                            onSuccess = { products ->
                                dispatch(PaywallAction.ProductsLoaded(products))
                            },
                            onFailure = { error ->
                                Log.i(TAG, "Failed to load subscription products: $error")
                                dispatch(PaywallAction.ProductsLoadFailed)
                            },
                        )
                    }

                    is PaywallEffect.Purchase -> {
                        // The outcome is returned to the updater rather than applied here, so
                        // isPurchasing is cleared in one place.
                        val outcome = purchaseSubscription(effect.productId, effect.withTrial)
                        dispatch(PaywallAction.PurchaseFinished(outcome))
                    }

                    is PaywallEffect.OpenUrl -> {
                        // A browser that fails to open is only logged; no state or error is shown.
                        if (!browserOpener.openUrl(effect.url)) {
                            Log.i(TAG, "Failed to open browser to URL: ${effect.url}")
                        }
                    }

                    is PaywallEffect.Output -> {
                        onOutput(effect.output)
                    }
                }
            },
        interceptors =
            listOf(
                PaywallTrackingInterceptor(
                    hostInterface = hostInterface,
                    trigger = trigger,
                ),
            ),
    ) {
    // Dispatching ViewAppeared here starts the record-and-load flow each time the view appears.
    override fun onViewAppeared() {
        dispatch(PaywallAction.ViewAppeared)
    }

    private companion object {
        const val TAG = "PaywallViewModel"
    }
}
