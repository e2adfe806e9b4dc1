package es.welvavia.lanvazo.common.beans.notifications;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * This class represents a message send to devices on each push action.
 * Contains a message to send, the message type and maybe additional content to send with the message.
 * 
 */
public class MessageContent implements Serializable {
    
    public static final String ADDITIONAL_CONTENT_SCREEN = "SCREEN";
    public static final String ADDITIONAL_CONTENT_ID_GROUP = "idGroup";
    public static final String ADDITIONAL_CONTENT_IMAGE_URL = "IMAGE_URL";
    
    public static enum NotificationType { MESSAGE, CUSTOM, SCREEN_TRANSITION, GROUP_REQUEST };
        
    private NotificationType type;
    private String message;
    private Date creationDate;
    private HashMap<String, String> additionalContent;
    
    /**
     * The map is created up front so addElement can be called straight after construction.
     */
    public MessageContent() {
        setCreationDate(new Date());
        setAdditionalContent(new HashMap<String, String>());
    }
    
    /**
     * Like the no-argument constructor, this starts with an empty map and leaves the type null.
     */
    public MessageContent(String message) {
        this.message = message;
        setCreationDate(new Date());
        setAdditionalContent(new HashMap<String, String>());
    }
    
    /**
     * Creates the message without additional content
     * @param type Indicates the content type, a simple message or a custom message (with additional content)
     * @param message The message to send
     */
    public MessageContent(NotificationType type, String message) {
        // Starts with an empty map, so addElement can be called straight after construction.
        this.type = type;
        this.message = message;
        setCreationDate(new Date());
        setAdditionalContent(new HashMap<String, String>());
    }
    
    /**
     * Creates a message with additional content 
     * @param type Indicates the content type, a simple message or a custom message (with additional content)
     * @param message The message to send
     * @param additionalContent A Hash map of (key -> value) values where keys and values are adjusted to application needs
     */
    public MessageContent(NotificationType type, String message, HashMap<String, String> additionalContent) {
        this.type = type;
        this.message = message;
        setCreationDate(new Date());
        // The caller's map is stored as is, not copied, so later changes to it show up in this
        // message.
        this.additionalContent = additionalContent;
    }
    
    /**
     * Creates a message with a custom creation date and additional content 
     * @param type Indicates the content type, a simple message or a custom message (with additional content)
     * @param message The message to send
     * @param creationDate The creation date of the message
     * @param additionalContent A Hash map of (key -> value) values where keys and values are adjusted to application needs
     */
    public MessageContent(NotificationType type, String message, Date creationDate, HashMap<String, String> additionalContent) {
        this.type = type;
        this.message = message;
        // Both the date and the map are taken as given, and either may be null.
        this.creationDate = creationDate;
        this.additionalContent = additionalContent;
    }
      
    
    
    /**
     * 
     * @return NotificationType type 
     */
    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    /**
     * 
     * @return Message body
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return CreationDate
     */
    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * 
     * @return Additional content HashMap 
     */
    public HashMap<String, String> getAdditionalContent() {
        // Returns the stored map itself, so changes made through it change this message.
        return additionalContent;
    }

    /**
     * This is final so subclasses cannot override it, because constructors call it.
     */
    public final void setAdditionalContent(HashMap<String, String> additionalContent) {
        this.additionalContent = additionalContent;
    }
    
    /**
     * Adds a new key,value to additional content map
     * @param key
     * @param value 
     */
    public final void addElement(String key, String value) {
        this.additionalContent.put(key, value);
    }
}
