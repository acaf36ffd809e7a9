/*
 * Master option lists for a voucher registration form: occupations, designations, kids,
 * salutations, car options, incomes, car makers, car models and city-state locations. Each list
 * starts empty and is read through a getter that returns that same list.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;

public class VoucherRegistrationMasterData extends BaseModelCM {

    /**
     * Every list starts empty, so a new instance returns lists rather than null. Only kids can be
     * replaced, through setKids; the other lists are filled through the references their getters
     * return.
     */
    private ArrayList<String> occupation = new ArrayList<>();
    private ArrayList<String> designation = new ArrayList<>();
    private ArrayList<String> kids = new ArrayList<>();
    private ArrayList<String> salutation = new ArrayList<>();
    private ArrayList<String> car_options = new ArrayList<>();
    private ArrayList<String> income = new ArrayList<>();
    private ArrayList<VoucherRegistrationCarModel> carMakers = new ArrayList<>();
    private ArrayList<VoucherRegistrationCarModel> carModels = new ArrayList<>();
    /**
     * Items sort by city name through LocationModel's comparator and display as the city name
     * through its toString.
     */
    private ArrayList<LocationModel> allCityState = new ArrayList<>();

    public ArrayList<LocationModel> getAllCityState() {
        return allCityState;
    }

    public ArrayList<VoucherRegistrationCarModel> getCarMakers() {
        return carMakers;
    }

    public ArrayList<VoucherRegistrationCarModel> getCarModels() {
        return carModels;
    }

    public ArrayList<String> getCar_options() {
        return car_options;
    }

    public ArrayList<String> getDesignation() {
        return designation;
    }

    public ArrayList<String> getIncome() {
        return income;
    }

    public ArrayList<String> getKids() {
        return kids;
    }

    public ArrayList<String> getOccupation() {
        return occupation;
    }

    public ArrayList<String> getSalutation() {
        return salutation;
    }

    public void setKids(ArrayList<String> kids) {
        this.kids = kids;
    }
}
