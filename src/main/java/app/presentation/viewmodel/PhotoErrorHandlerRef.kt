/*
 * Forwards a Throwable to PhotoViewModel.onError and is used for photo page request failures.
 */
package app.presentation.viewmodel

class PhotoErrorHandlerRef(private val viewModel: PhotoViewModel) : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        viewModel.onError(t)
    }
}
