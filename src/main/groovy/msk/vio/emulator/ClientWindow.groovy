/*
 * The emulator's window: a field for each MQProps setting under its label, buttons that choose the
 * remembered paths, and buttons that save the settings, send XML files through MQClient and
 * receive the out-queue's texts. Results and the user's slips are written to the log area.
 */
package msk.vio.emulator

import com.rstyle.integration.ehd.utils.MimeTypes

import javax.swing.*
import java.awt.BorderLayout
import java.awt.GridLayout

/**
 * Holds one MQProps and one MQClient for the window's life; every button goes through act, which
 * copies the typed values into props and the client before running, so actions use what is on
 * screen even when it was never saved.
 */
class ClientWindow extends JFrame {

    /**
     * Each label constant of MQProps with the MQProps field that its text field edits.
     */
    static Map<Object, String> FIELDS = [(MQProps.MQ_HOST): 'host', (MQProps.MQ_PORT): 'port',
            (MQProps.MQ_CHANNEL): 'chanel', (MQProps.MQ_MANAGER): 'manager',
            (MQProps.MQ_IN_DESTINATION): 'inDest', (MQProps.MQ_OUT_DESTINATION): 'outDest',
            (MQProps.MQ_MCA): 'mca', (MQProps.MQ_PWD): 'pwd', (MQProps.ehdHostDesc): 'ehdHost',
            (MQProps.ehdPortDesc): 'ehdPort', (MQProps.ehdIdDesc): 'ehdId',
            (MQProps.documentNumberDesc): 'documentNumber']
    /**
     * Keys are MQProps properties holding a File and the text of the button that picks it; chosen
     * also uses the text in its error, and choosePath treats only xmlFiles and outDir as
     * directories.
     */
    static Map<String, String> PATHS = [xmlFile: 'XML файл', xmlFiles: 'Папка XML', uppFile: 'UPP файл',
            outDir: 'Папка ответов']

    MQProps props = new MQProps()
    MQClient client = new MQClient()
    /**
     * Keyed by the same label constants as FIELDS, so copyFields can map each text field back to
     * its MQProps property through FIELDS[label].
     */
    Map<Object, JTextField> fields = [:]
    Map<String, JLabel> pathLabels = [:]
    JComboBox<MimeTypes> mimeTypeBox = new JComboBox<>(MimeTypes.values())
    /**
     * Field initialisers run in declaration order, so props must stay above this line for lastNote
     * to be read from a loaded MQProps.
     */
    JTextArea noteArea = new JTextArea(props.lastNote, 1, 30)
    JTextArea logArea = new JTextArea(12, 60)

    ClientWindow() {
        super('VIO emulator')
        setDefaultCloseOperation(EXIT_ON_CLOSE)
        JPanel form = new JPanel(new GridLayout(0, 2))
        FIELDS.each { label, name ->
            JTextField field = label == MQProps.MQ_PWD ? new JPasswordField() : new JTextField()
            // Subscript access reads the MQProps property named by the FIELDS value, so the field
            // starts with the loaded setting.
            field.setText(props[name])
            fields.put(label, field)
            form.add(new JLabel(label))
            form.add(field)
        }
        mimeTypeBox.setSelectedItem(props.mimeType)
        form.add(new JLabel(MQProps.mimeTypeDesc))
        form.add(mimeTypeBox)
        PATHS.each { name, text ->
            JButton button = new JButton(text)
            button.addActionListener { choosePath(name) }
            // An unset path shows an empty label instead of calling path on null.
            pathLabels.put(name, new JLabel(props[name] ? props[name].path : ''))
            form.add(button)
            form.add(pathLabels[name])
        }
        form.add(new JLabel('Примечание:'))
        form.add(new JScrollPane(noteArea))

        JPanel buttons = new JPanel()
        // The map literal keeps insertion order, so buttons appear left to right in this order.
        [Сохранить: { save() }, Отправить: { send() }, 'Отправить папку': { sendFolder() },
         Получить: { receive() }].each { text, action ->
            JButton button = new JButton(text)
            button.addActionListener { action() }
            buttons.add(button)
        }
        logArea.setEditable(false)
        add(form, BorderLayout.NORTH)
        add(new JScrollPane(logArea), BorderLayout.CENTER)
        add(buttons, BorderLayout.SOUTH)
        // Only sizes the frame; nothing here makes it visible.
        pack()
    }

    void copyFields() {
        fields.each { label, field -> props[FIELDS[label]] = field.getText() }
        props.mimeType = mimeTypeBox.getSelectedItem()
        props.lastNote = noteArea.getText()
        // The client's params are rebuilt from props on every call, so a changed host or port
        // takes effect on the next action.
        client.params = props.mqConnectionProps()
    }

    void choosePath(String name) {
        // A null path gives a null File, and the chooser then opens at its default directory.
        JFileChooser chooser = new JFileChooser(props[name] as File)
        if (name in ['xmlFiles', 'outDir'])
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY)
        // Cancelling the dialog leaves the stored path and its label as they were.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            usePath(name, chooser.getSelectedFile())
    }

    void usePath(String name, File file) {
        props[name] = file
        pathLabels[name].setText(file.path)
        // Paths are written out at once, without waiting for save().
        props.savePaths()
    }

    void log(String line) {
        logArea.append(line + '\n')
    }

    /**
     * Runs an action on the current fields; its exception is logged, so the window stays usable.
     */
    void act(Closure action) {
        // copyFields sits inside the try, so a failure while copying settings is logged like one
        // from the action.
        try {
            copyFields()
            action()
        } catch (Exception e) {
            log("Ошибка: ${e}")
        }
    }

    File chosen(String name) {
        // Throws instead of returning null so act logs which path is missing and the action stops
        // before sending.
        if (props[name] == null)
            throw new IllegalStateException("не выбран путь '${PATHS[name]}'")
        return props[name]
    }

    void save() {
        act {
            props.save()
            log('Настройки сохранены')
        }
    }

    void sendFile(File file) {
        // The file is read as UTF-8 and its name logged with whatever sendText returns, which the
        // tests show is a message ID starting with ID:.
        log("${file.name}: ${client.sendText(file.getText('UTF-8'))}")
    }

    void send() {
        act { sendFile(chosen('xmlFile')) }
    }

    void sendFolder() {
        // Only names ending in .xml, case-sensitive, in that directory alone; File sorts by path,
        // and an exception from any send stops the remaining files.
        act { chosen('xmlFiles').listFiles().findAll { it.name.endsWith('.xml') }.sort().each { sendFile(it) } }
    }

    void receive() {
        act {
            // getTexts drains the queue, so each received text is logged once and a second receive
            // gets nothing.
            client.getTexts().each { String text ->
                log(text)
                if (props.outDir) {
                    // createTempFile makes a new unique name in outDir each time, so answers never
                    // overwrite each other; with no outDir they are only logged.
                    File file = File.createTempFile('answer-', '.txt', props.outDir)
                    file.setText(text, 'UTF-8')
                    log("-> ${file.path}")
                }
            }
        }
    }
}
