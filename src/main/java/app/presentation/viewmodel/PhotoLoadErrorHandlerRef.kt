/*
 * Forwards a Throwable to PhotoViewModel.onError and is used when observing stored photos fails.
 */
package app.presentation.viewmodel

class PhotoLoadErrorHandlerRef(private val viewModel: PhotoViewModel) : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        viewModel.onError(t)
    }
}
