package unnamed

import com.example.teamplayer.data.local.entity.EpgEntity
import java.net.URLEncoder

/**
 * The backend's per-channel guide: one channel's XMLTV file beside the playlist's XMLTV file
 * ("http://host/epg/xmltv.xml.gz" gives "http://host/epg/channel/ID.xml"), and the programmes in it.
 */
object EpgFeed {
    /** The per-channel guide of [channelId] next to the XMLTV file [guideUrl]; a [guideUrl] without '/' is kept whole. */
    fun buildUrl(guideUrl: String, channelId: String): String =
        guideUrl.substringBeforeLast('/') + "/channel/" + URLEncoder.encode(channelId, "UTF-8") + ".xml"

    /** The programmes of [channelId] in the XMLTV document [body], in file order; malformed XML throws. */
    fun parsePrograms(body: String, channelId: String): List<EpgProgram> {
        val result = ArrayList<EpgProgram>()
        XmltvParser.parse(body.byteInputStream(), setOf(channelId), object : XmltvParser.Listener {
            override fun onProgramme(programme: EpgEntity) {
                result += programme.toProgram()
            }

            override fun onSkipped() {}

            override fun onEnd() {}
        })
        return result
    }
}
