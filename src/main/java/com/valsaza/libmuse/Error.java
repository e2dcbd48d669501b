package com.valsaza.libmuse;

/**
 * Muse device error.
 */
public final class Error
{
    /**
     * All fields are final and set only in the constructor, so an Error never changes after
     * creation.
     */
    final ErrorType type;

    final int code;

    final String info;

    public Error(ErrorType type, int code, String info)
    {
        this.type = type;
        this.code = code;
        this.info = info;
    }

    /**
     * Error code
     * @return error`s code
     */
    public int getCode()
    {
        return code;
    }

    /**
     * Explanation of error
     * @return error info string
     */
    public String getInfo()
    {
        return info;
    }

    /**
     * Error`s type
     * @return this error`s type
     */
    public ErrorType getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        // A null info is printed as the text null.
        return "Error{" +
                "type=" + type +
                ",code=" + code +
                ",info=" + info +
                "}";
    }
}
