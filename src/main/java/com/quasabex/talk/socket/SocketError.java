package com.quasabex.talk.socket;

/**
 * A server error as the UI sees it. MessageIOHandler maps the id of an ERROR notice to one of these
 * constants and then copies the notice's title, description, button and additional data into it,
 * so the fields are mutable and belong to the last error of that kind. The ids are those of
 * NoticeError; YourBanned shares 206 and 603 with YourBannedInChat and is told apart by the
 * "YOUR_BAN" key of the additional data.
 */
public enum SocketError {
    Unauthorized(401),
    AlreadyAuthorized(402),
    AuthTokenNotFound(424),
    InternalServerError(500),
    LimitOpenAnonDialogs(200),
    ErrorInSearch(201),
    NotYourDialog(202),
    TooShortMessage(203),
    TooLongMessage(204),
    AnonDialogClosed(205),
    YourBannedInChat(206),
    YourBanned(206),
    AlertInCommunicationRoom(207),
    CaptchaRequire(600),
    TooManyComplaints(602),
    YourBlocked(606),
    UnsupportedStore(609),
    Unknown(0);

    private int id;
    private String title;
    private String description;
    private String button;
    private SocketErrorAdditional additional = new SocketErrorAdditional();

    SocketError(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /** Never null: an error without additional data has an empty map. */
    public SocketErrorAdditional getAdditional() {
        return additional;
    }

    public void setAdditional(SocketErrorAdditional additional) {
        this.additional = additional != null ? additional : new SocketErrorAdditional();
    }
}
