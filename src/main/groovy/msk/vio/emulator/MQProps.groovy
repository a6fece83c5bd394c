/*
 * Holds the emulator's MQ connection settings, the storage host and port, document fields and
 * last-used file paths, all loaded from the current user's Preferences node for this package when
 * constructed. The static label strings double as preference keys. save() and savePaths() write
 * separate groups of fields back, and mqConnectionProps() repackages the connection fields for
 * MQClient.
 */
package msk.vio.emulator

import com.rstyle.integration.ehd.utils.MimeTypes
import groovy.transform.ToString

import java.util.prefs.Preferences

import msk.vio.emulator.utils.VioDocTypes

@ToString
class MQProps {

    /**
     * These display labels are also the preference keys, so editing a label's text makes
     * previously stored values unreachable.
     */
    static def MQ_HOST = 'Хост:'
    static def MQ_PORT = 'Порт:'
    static def MQ_CHANNEL = 'Канал:'
    static def MQ_MANAGER = 'MQ менеджер:'
    static def MQ_IN_DESTINATION = 'Входящая очередь:'
    static def MQ_OUT_DESTINATION = 'Исходящая очередь:'
    static def MQ_MCA = 'MCA:'
    static def MQ_PWD = 'пароль:'

    static def ehdHostDesc = 'хост:'
    static def ehdPortDesc = 'порт:'
    static def ehdIdDesc = 'Ehd Id:'
    static def documentNumberDesc = 'Номер документа:'
    static def mimeTypeDesc = 'Mime type:'

    def prefs
    def host
    def port
    def chanel
    def manager
    def inDest
    def outDest
    def mca
    def pwd
    def ehdHost
    def ehdPort
    def ehdId
    def documentNumber
    MimeTypes mimeType
    File xmlFile
    File xmlFiles
    File uppFile
    File outDir
    def lastNote
    VioDocTypes docType

    /**
     * Each field falls back to its default when its key is absent; mimeType and docType are reset
     * to ZIP and V_SPN_ZAJAV on every start because nothing persists them.
     */
    MQProps() {
        prefs = Preferences.userNodeForPackage(MQProps.class)

        host = prefs.get(MQ_HOST, '10.0.12.194')
        port = prefs.get(MQ_PORT, '1414')
        chanel = prefs.get(MQ_CHANNEL, 'KS_MSK_CHL')
        manager = prefs.get(MQ_MANAGER, 'MSK_QM')
        inDest = prefs.get(MQ_IN_DESTINATION, 'MSK.IN')
        outDest = prefs.get(MQ_OUT_DESTINATION, 'MSK.OUT')
        mca = prefs.get(MQ_MCA, 'admin')
        pwd = prefs.get(MQ_PWD, '')

        ehdHost = prefs.get(ehdHostDesc, '10.0.12.127')
        ehdPort = prefs.get(ehdPortDesc, '2222')
        ehdId = prefs.get(ehdIdDesc, '')
        documentNumber = prefs.get(documentNumberDesc, '')
        mimeType = MimeTypes.ZIP

        // stored paths are restored only when present
        xmlFile = prefs.get('xmlFile', '') != '' ? new File(prefs.get('xmlFile', '')) : null
        xmlFiles = prefs.get('xmlFiles', '') != '' ? new File(prefs.get('xmlFiles', '')) : null
        uppFile = prefs.get('uppFile', '') != '' ? new File(prefs.get('uppFile', '')) : null
        outDir = prefs.get('outDir', '') != '' ? new File(prefs.get('outDir', '')) : null
        lastNote = prefs.get('lastNote', '')

        docType = VioDocTypes.V_SPN_ZAJAV
    }

    /**
     * Preferences.put rejects null values, so every field written here must be non-null; pwd and
     * ehdId are not written, so they reload only from values already stored.
     */
    def save() {
        prefs.put(MQ_HOST, host)
        prefs.put(MQ_PORT, port)
        prefs.put(MQ_MANAGER, manager)
        prefs.put(MQ_IN_DESTINATION, inDest)
        prefs.put(MQ_OUT_DESTINATION, outDest)
        prefs.put(MQ_MCA, mca)
        prefs.put(MQ_CHANNEL, chanel)

        prefs.put(ehdHostDesc, ehdHost)
        prefs.put(ehdPortDesc, ehdPort)
        prefs.put('lastNote', lastNote)
        prefs.put(documentNumberDesc, documentNumber)
    }

    /**
     * Only non-null paths are stored, so clearing a path in memory leaves the old stored path to
     * be restored next start.
     */
    def savePaths() {
        if (uppFile)
            prefs.put('uppFile', uppFile.absolutePath)
        if (xmlFile)
            prefs.put('xmlFile', xmlFile.absolutePath)
        if (xmlFiles)
            prefs.put('xmlFiles', xmlFiles.absolutePath)
        if (outDir)
            prefs.put('outDir', outDir.absolutePath)
    }

    /**
     * Values are passed through as stored, so port stays a string such as '1414'.
     */
    def mqConnectionProps() {
        def p = [: ]
        p.put(MQClient.CMQ_HOST, host)
        p.put(MQClient.CMQ_PORT, port)
        p.put(MQClient.CMQ_MANAGER, manager)
        p.put(MQClient.CMQ_IN_DESTINATION, inDest)
        p.put(MQClient.CMQ_OUT_DESTINATION, outDest)
        p.put(MQClient.CMQ_MCA, mca)
        p.put(MQClient.CMQ_PWD, pwd)
        p.put(MQClient.CMQ_CHANNEL, chanel)
        p
    }
}
