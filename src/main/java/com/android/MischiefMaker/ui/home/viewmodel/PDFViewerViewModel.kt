/*
 * Opens a URL on the IO dispatcher and hands the still-open stream to a PDF viewer through
 * LiveData, with a loader shown during the fetch and errors posted as text. The model closes any
 * stream it replaces, the last one when cleared, and any stream fetched after clearing.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PDFViewerViewModel @Inject constructor (var eventsRepository: EventsRepository):
    BaseViewModel(),
    CoroutineScope by CoroutineScope(Dispatchers.Main) {

    private val _pdfStream: MutableLiveData<InputStream> = MutableLiveData()
    val obPdfStream: LiveData<InputStream> = _pdfStream

    val errors: MutableLiveData<String> = MutableLiveData()
    val obErrors: LiveData<String> = errors

    /**
     * Set in onCleared and read inside a Main block, so a fetch that finishes late sees it in
     * order.
     */
    private var cleared = false

    /**
     * Closing runs on IO because closing a network stream may block; any close error is dropped.
     */
    private fun closeQuietly(stream: InputStream?) {
        if (stream == null) return
        launch(Dispatchers.IO) {
            try { stream.close() } catch (e: Exception) { }
        }
    }

    override fun onCleared() {
        cleared = true
        closeQuietly(_pdfStream.value)
        super.onCleared()
    }

    /**
     * Overlapping calls publish one after another, and each later one closes the stream set before
     * it.
     */
    fun getInputStream(url: String) {
        launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main){showLoader()}
                val inputStream = URL(url).openStream()
                withContext(Dispatchers.Main){
                    hideLoader()
                    // The stream is delivered still open, so the observer reads and closes it.
                    // The value is set on Main so an earlier stream or a cleared model is handled in order.
                    if (cleared) {
                        closeQuietly(inputStream)
                    } else {
                        closeQuietly(_pdfStream.value)
                        _pdfStream.value = inputStream
                    }
                }
            } catch (e: FileNotFoundException) {
                // This catch comes before the general one; openStream throws this exception for,
                // e.g., an HTTP 404.
                withContext(Dispatchers.Main){hideLoader()}
                // postValue is used because this still runs on the IO thread.
                errors.postValue("File Not Found.")
            } catch (e: Exception) {
                withContext(Dispatchers.Main){hideLoader()}
                errors.postValue("Something Went Wrong...")
            }
        }
    }
}
