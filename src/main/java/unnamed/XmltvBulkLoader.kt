/*
 * Downloads the named XMLTV file to a temporary cache file, then reads it back through a
 * progress-counting stream into XmltvParser, gunzipping it when the name ends in .gz, and hands
 * the parser an EpgEntryCallback built with the counters and stream. Afterwards it deletes
 * programmes older than the retention window, rebuilds the full-text index and runs an incremental
 * vacuum, updating countFlow, statusText and loadStateFlow along the way, and returns the count
 * held by totalAdded.
 */
package unnamed

import androidx.sqlite.db.SimpleSQLiteQuery
import com.example.teamplayer.R
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Body of [EpgRepository.loadXmltvBulk]: downloads an XMLTV file to the cache,
 * parses it into the EPG database, prunes old programmes, rebuilds the
 * full-text index and vacuums the database.
 */
class XmltvBulkLoader(
    private val deps: EpgRepository,
    private val fileName: String,
    private val cleanup: Boolean,
    private val retentionDays: Int,
    private val channelFilter: Set<String>?
) {
    suspend fun run(scope: CoroutineScope): Int {
        val r = LocaleHelper.wrap(deps.appContext)
        deps.countFlow.value = 1
        deps.countFlow.value = 2

        deps.statusText.value = r.getString(R.string.epg_xml_downloading)
        // Stream the XMLTV file to disk first.
        val tmpFile = File(deps.appContext.cacheDir, "epg_xmltv.tmp")
        // On a download failure the partial temp file is removed before the exception propagates.
        try {
            deps.epgSource.downloadToFile(fileName, tmpFile, DownloadProgressListener(deps))
        } catch (e: Exception) {
            tmpFile.delete()
            throw e
        }
        val fileSizeKb = tmpFile.length() / 1024

        deps.countFlow.value = 10
        deps.statusText.value = r.getString(R.string.epg_xml_parsing)

        // With cleanup set, every stored entry is cleared before parsing, so the load replaces
        // stored data rather than merging with it.
        if (cleanup) {
            deps.statusText.value = r.getString(R.string.epg_xml_cleanup)
            deps.epgDao.clearAll()
            deps.statusText.value = r.getString(R.string.epg_xml_parsing)
        }

        var totalBytes = 0L

        val tmpLen = tmpFile.length()
        // For gzip input the uncompressed size is estimated as ten times the file size.
        val tmpInput = if (fileName.endsWith(".gz", ignoreCase = true)) {
            // For example, a 3 MB .gz file gives a totalBytes of 30 MB.
            totalBytes = tmpLen * 10L
            val fileIn = java.io.FileInputStream(tmpFile)
            try {
                java.util.zip.GZIPInputStream(fileIn)
            } catch (e: Exception) {
                // If the gzip header cannot be read, the file stream and temp file are released
                // before rethrowing.
                fileIn.close()
                tmpFile.delete()
                throw e
            }
        } else {
            totalBytes = tmpLen
            java.io.FileInputStream(tmpFile)
        }
        val body = ProgressInputStream(tmpInput, totalBytes)

        val totalAdded = Counter()
        val parseStats = ParseStats()
        val loadStartMs = System.currentTimeMillis()
        val callJob = scope.coroutineContext[Job]
        try {
            // use closes body after parsing, even when parsing throws.
            body.use {
                channelFilter?.size

                XmltvParser.parse(
                    body,
                    channelFilter,
                    EpgEntryCallback(callJob, deps, totalAdded, parseStats, body, r)
                )
            }
        } finally {
            // The temp file is deleted whether parsing succeeds or throws.
            tmpFile.delete()
        }

        deps.countFlow.value = 99
        val elapsedTotal = (System.currentTimeMillis() - loadStartMs) / 1000
        // With retentionDays of 7, the cutoff is now minus 604,800,000 ms.
        val cutoff = System.currentTimeMillis() - retentionDays.toLong() * 86_400_000L
        deps.epgDao.deleteOlderThan(cutoff)

        try {
            deps.epgDao.rebuildFtsIndex()
        } catch (e: CancellationException) {
            throw e
        } catch (ftsErr: Exception) {
            // A failed rebuild does not fail the load.
            "loadXmltvBulk: FTS rebuild failed: ${ftsErr.message}"
        }
        try {
            // Asks SQLite to release up to 2000 free pages back to the file system.
            deps.epgDao.execSql(SimpleSQLiteQuery("PRAGMA incremental_vacuum(2000)"))
        } catch (vacErr: Exception) {
            "loadXmltvBulk: vacuum failed: ${vacErr.message}"
        }
        deps.countFlow.value = 100
        deps.statusText.value = r.getString(R.string.epg_xml_updated)
        deps.loadStateFlow.value = LoadState.LOADED
        return totalAdded.count
    }
}
